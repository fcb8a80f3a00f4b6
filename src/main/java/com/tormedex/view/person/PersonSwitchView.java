/*
 * Builds one settings row of fixed section height with a title, an optional icon, divider and
 * description, and a ToggleButton. The constructor inflates the row layout into this view and
 * applies XML styled attributes through initViews, then calls two empty hooks, so all child views
 * exist once it returns. Callers drive the switch through toggleOn, toggleOff and
 * setOnToggleChanged, and the public fields give direct access to the inflated children.
 */
package com.tormedex.view.person;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dianzhong.ssyd.R;
import com.dz.lib.utils.DimenUtils;

import presenter.PersonPresenter;

public class PersonSwitchView extends RelativeLayout {


    public TextView titleView, descView;
    public ImageView iconView, lineView;
    public ToggleButton toggleButton;

    public LinearLayout textContainer;
    public Context context;

    public PersonSwitchView(Context context) {
        this(context, null);
    }

    public PersonSwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews(attrs);
        initData();
        initListeners();
    }

    public void toggleOff() {
        toggleButton.setToggleOn(false);
    }

    public final void initViews(AttributeSet attrs) {
        // Width fills the parent and height comes from the person_section_height dimension, so
        // every row built this way has the same height.
        int height = getResources().getDimensionPixelSize(R.dimen.person_section_height);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, height);
        setLayoutParams(layoutParams);

        // 15dp converted to pixels for the current screen density, applied to the left and right
        // only; top and bottom padding stay zero.
        int paddingPx = DimenUtils.dip2px(context, 15);
        setPadding(paddingPx, 0, paddingPx, 0);

        // Inflating with this as the root attaches the layout's children directly to this view, so
        // the findViewById calls below search this view's own hierarchy.
        View view = LayoutInflater.from(context).inflate(R.layout.view_person_readmode, this);
        toggleButton = view.findViewById(R.id.togglebutton_readmode);
        textContainer = view.findViewById(R.id.ll_text);
        titleView = view.findViewById(R.id.textview_title);
        descView = view.findViewById(R.id.textview_desc);
        iconView = view.findViewById(R.id.imageView_icon);
        lineView = view.findViewById(R.id.imageview_line);

        // Attributes are read only when the view is inflated from XML; with the one-argument
        // constructor attrs is null, and the icon, line and description keep the visibility set in
        // the layout file.
        if (attrs != null) {
            TypedArray a = getContext().obtainStyledAttributes(attrs, com.ishugui.R.styleable.PersonSwitchView, 0, 0);
            if (a != null) {
                // icon
                if (a.getBoolean(0, true)) {
                    iconView.setVisibility(VISIBLE);
                } else {
                    iconView.setVisibility(GONE);
                }
                // line
                if (a.getBoolean(1, true)) {
                    lineView.setVisibility(VISIBLE);
                } else {
                    lineView.setVisibility(GONE);
                }
                // desc
                String desc = a.getString(2);
                // A missing or empty description hides the view entirely instead of leaving a
                // blank line.
                if (!TextUtils.isEmpty(desc)) {
                    descView.setVisibility(VISIBLE);
                    descView.setText(desc);
                } else {
                    descView.setVisibility(GONE);
                }
                // title
                setTitle(a.getString(4));
                // Returns the TypedArray to the framework for reuse; a must not be read after this
                // call.
                a.recycle();
            }
        }
    }

    public final void initData() {
    }

    public final void initListeners() {
    }

    public void toggleOn() {
        toggleButton.setToggleOn(true);
    }

    public void setIconVisible(int visible) {
        if (iconView != null) {
            iconView.setVisibility(visible);
        }

    }

    /**
     * The listener is attached only if the toggle is visible at call time; if it is hidden, the
     * listener is dropped and not applied later.
     */
    public void setOnToggleChanged(ToggleButton.OnToggleChangedListener onToggleChanged) {
        if (toggleButton != null && toggleButton.getVisibility() == VISIBLE) {
            toggleButton.setOnToggleChanged(onToggleChanged);
        }

    }

    public void setPresenter(PersonPresenter presenter) {
    }

    public void setTitle(String title) {
        if (titleView != null) {
            titleView.setText(title);
        }

        // With no icon, the text container's margins are zeroed so the text starts at the row's
        // padding edge. The params are set back on the container so the change takes effect in
        // layout.
        if (iconView.getVisibility() == View.GONE) {
            RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) textContainer.getLayoutParams();
            param.setMargins(0, 0, 0, 0);
            textContainer.setLayoutParams(param);
        }
    }

}
