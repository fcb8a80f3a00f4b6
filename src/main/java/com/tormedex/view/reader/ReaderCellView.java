/*
 * A text bar that holds one server offer and shows its text. Every visibility change made through
 * setCellVisibility is reported to the listener. When an offer is present, it wins over the
 * reading reward. The offer also decides limitFree, the JSON handed out by getCzJson, and whether
 * the retention dialog may show.
 */
package com.tormedex.view.reader;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.google.gson.Gson;
import com.tormedex.bean.CellRechargeInfo;
import com.tormedex.bean.ChapterAwardVo;

/**
 * The reader's bottom purchase bar: it shows the server's offer, or the reading reward.
 */
public class ReaderCellView extends TextView {

    public interface CellVisibilityListener {
        void onShow();

        void onHide();
    }

    private CellRechargeInfo cellInfo;
    private CellVisibilityListener visibilityListener;

    public ReaderCellView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCellVisibility(int visibility) {
        setVisibility(visibility);
        // The listener hears every call, even when the visibility did not change, and INVISIBLE
        // counts as hide.
        if (visibilityListener != null) {
            if (visibility == VISIBLE) {
                visibilityListener.onShow();
            } else {
                visibilityListener.onHide();
            }
        }
    }

    /** The bar has no popup of its own. */
    public void hidePopup() {
    }

    public void setCellInfo(CellRechargeInfo cellInfo) {
        setCellInfoNoVisible(cellInfo);
        // A null offer clears the text and hides the bar.
        setCellVisibility(cellInfo == null ? GONE : VISIBLE);
    }

    /**
     * Changes the text and the stored offer but neither the visibility nor the listener, for
     * updates that should not show or hide the bar.
     */
    public void setCellInfoNoVisible(CellRechargeInfo cellInfo) {
        this.cellInfo = cellInfo;
        setText(cellInfo == null ? "" : cellInfo.text);
    }

    public void setReaderReward(ChapterAwardVo vo) {
        // The reward shows only while no offer is held; with an offer, the call does nothing.
        if (vo != null && cellInfo == null) {
            setText(vo.text);
            setCellVisibility(VISIBLE);
        }
    }

    public boolean isLimitFree() {
        return cellInfo != null && cellInfo.limitFree;
    }

    public String getCzJson() {
        // Gson writes a null offer as the text "null".
        return new Gson().toJson(cellInfo);
    }

    public void onResume() {
    }

    public void release() {
        visibilityListener = null;
    }

    /** The order-retention dialog may show while the bar offers something. */
    public boolean canShowRetainDialog() {
        // Both conditions are needed: a stored offer on a hidden bar does not allow the dialog.
        return cellInfo != null && getVisibility() == VISIBLE;
    }

    public void setOnCellVisibilityListener(CellVisibilityListener listener) {
        visibilityListener = listener;
    }
}
