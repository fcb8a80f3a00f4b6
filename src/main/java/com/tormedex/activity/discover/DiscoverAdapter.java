/*
 * A RecyclerView adapter that lays out the discover page in one of three modes, chosen through
 * DeviceStyleUtils. In style 11, every row is a recommended entry. In style 14, a scroller holding
 * all recommended entries is followed by a spacer and then the vertical menu rows. In the default
 * mode, the recommended cells come first, then one spacer, then the menu rows. getItemCount,
 * getItemViewType, getSpanSize and the index math in onBindViewHolder must agree on this layout,
 * so a change to one needs the same change in the others. setData refills both lists from a parsed
 * DiscoverInfo and then redraws everything.
 */
package com.tormedex.activity.discover;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.tormedex.activity.CenterDetailActivity;
import com.tormedex.activity.MainTypeActivity;
import com.iss.app.IssActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import utils.DisplayUtils;
import utils.DeviceStyleUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import n0.OperateFromPage;

import stats.StatisticsManager;

public class DiscoverAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View types returned by getItemViewType and switched on in onCreateViewHolder. The values
     * themselves only need to be distinct.
     */
    private static final int VIEW_MODE_NET = 0;
    private static final int VIEW_MODE_EMPTY = 1;
    private static final int VIEW_MODE_LOCAL = 2;
    private static final int VIEW_MODE_STYLE11 = 3;
    private static final int VIEW_MODE_STYLE14 = 4;

    private Context mContext;
    /**
     * Recommended entries. setData trims this list to an even length.
     */
    private List<DiscoverInfo.Discover> list = new ArrayList<>();
    /**
     * Vertical menu rows, after the mType filter in setData.
     */
    private List<DiscoverInfo.DiscoverVertical> localLists = new ArrayList<>();

    /**
     * 构造
     *
     * @param context context
     */
    public DiscoverAdapter(Context context) {
        mContext = context;
    }

    @Override
    public int getItemCount() {
        // Style 14 shows one scroller row, one spacer row, then the menu rows. With 3 menu rows
        // that is 5 items. With no recommended entries it falls through to the default count.
        if (DeviceStyleUtils.isStyle14()) {
            //滚动条一项、空白一项，其余为纵向列表
            if (list != null && list.size() > 0) {
                return 2 + localLists.size();
            }
        }
        if (DeviceStyleUtils.isStyle11()) {
            return list.size();
        }
        // Default mode with 4 recommended entries and 3 menu rows: 4 + 1 spacer + 3 = 8 items.
        // With no recommended entries there is no spacer and only the menu rows show.
        if (list != null && list.size() > 0) {
            return list.size() + localLists.size() + 1;
        } else {
            return localLists.size();
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (DeviceStyleUtils.isStyle11()) {
            return VIEW_MODE_STYLE11;
        }
        if (DeviceStyleUtils.isStyle14()) {
            //最新样式，有滚动
            if (list != null && list.size() > 0) {
                if (position == 0) {
                    return VIEW_MODE_STYLE14;
                } else if (position == 1) {
                    return VIEW_MODE_EMPTY;
                } else {
                    return VIEW_MODE_LOCAL;
                }
            }
            return VIEW_MODE_LOCAL;
        }
        // With 4 recommended entries, positions 0 to 3 are net cells, 4 is the spacer, and 5
        // onward are menu rows.
        if (list != null && list.size() > 0) {
            if (position < list.size()) {
                return VIEW_MODE_NET;
            } else if (position == list.size()) {
                return VIEW_MODE_EMPTY;
            }
        }
        return VIEW_MODE_LOCAL;
    }

    /**
     * getSpanSize int
     *
     * @param position position int
     * @return int
     */
    public int getSpanSize(int position) {
        {
            if (DeviceStyleUtils.isStyle11()) {
                return 1;
            }
            if (DeviceStyleUtils.isStyle14()) {
                return 2;
            }
            if (list != null && list.size() > 0) {
                if (position < list.size()) {
                    return 1;
                }
            }
            return 2;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof DiscoverLocalViewHolder) {
            DiscoverInfo.DiscoverVertical discoverLocal = null;
            if (list != null && list.size() > 0) {
                // Turns an adapter position into an index in localLists. In style 14 the scroller
                // and spacer come first, so subtract 2. In default mode the recommended cells and
                // the spacer come first, so position 5 with 4 entries gives 5 - 1 - 4 = 0. A
                // negative result is clamped to 0.
                position = DeviceStyleUtils.isStyle14() ? position - 2 : position - 1 - list.size();
                if (position < 0) {
                    position = 0;
                }
                if (position < localLists.size()) {
                    discoverLocal = localLists.get(position);
                }
            } else {
                // Without recommended entries, menu rows start at position 0. An out-of-range
                // index leaves discoverLocal null, and the holder then keeps its old view but
                // clicks do nothing.
                if (position < localLists.size()) {
                    discoverLocal = localLists.get(position);
                }
            }
            ((DiscoverLocalViewHolder) holder).bindData(discoverLocal);
        } else if (holder instanceof DiscoverNetViewHolder) {
            if (position < list.size()) {
                DiscoverInfo.Discover discoverNet = list.get(position);
                if (discoverNet != null) {
                    ((DiscoverNetViewHolder) holder).bindData(discoverNet);
                }
            }
        } else if (holder instanceof DiscoverStyle11ViewHolder) {
            if (DeviceStyleUtils.isStyle11()) {
                if (list != null && position < list.size()) {
                    DiscoverInfo.Discover discoverNet = list.get(position);
                    ((DiscoverStyle11ViewHolder) holder).bindData(discoverNet);
                }
            }
        } else if (holder instanceof DiscoverScrollViewHolder) {
            // The scroller gets the whole list, not one entry, because a single row shows every
            // recommended item.
            if (list != null && position < list.size()) {
                ((DiscoverScrollViewHolder) holder).bindData(list);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case VIEW_MODE_NET:
                return new DiscoverNetViewHolder(new DisCoverNetView(mContext));
            case VIEW_MODE_EMPTY:
                return new DiscoverEmptyViewHolder(new DisCoverEmptyView(mContext));
            case VIEW_MODE_LOCAL:
                return new DiscoverLocalViewHolder(new DiscoverLocalView(mContext));
            case VIEW_MODE_STYLE11:
                return new DiscoverStyle11ViewHolder(new DiscoverStyle11View(mContext));
            case VIEW_MODE_STYLE14:
                return new DiscoverScrollViewHolder(new DiscoverScrollView(mContext));

            default:
                // Returning null here makes RecyclerView fail, so every value from getItemViewType
                // must have a case above.
                return null;
        }
    }

    /**
     * setData void
     *
     * @param discoverInfo discoverInfo
     */
    public void setData(DiscoverInfo discoverInfo) {
        // Style 11 refreshes only the recommended list. localLists is left as it is, since no
        // style 11 row reads it.
        if (DeviceStyleUtils.isStyle11()) {
            if (list != null && list.size() > 0) {
                list.clear();
            }
            if (discoverInfo != null) {
                if (discoverInfo.recommondList != null && discoverInfo.recommondList.size() > 0) {
                    // An odd count drops its last entry, so 5 entries become 4 and the two-per-row
                    // cells come out even. The trimmed view is also written back into the caller's
                    // DiscoverInfo.
                    if (discoverInfo.recommondList.size() % 2 == 1) {
                        discoverInfo.recommondList = discoverInfo.recommondList.subList(0, discoverInfo.recommondList.size() - 1);
                    }
                    list.addAll(discoverInfo.recommondList);
                }
            }
            notifyDataSetChanged();
            return;
        }
        if (list != null && list.size() > 0) {
            list.clear();
        }
        if (discoverInfo != null) {
            if (discoverInfo.recommondList != null && discoverInfo.recommondList.size() > 0) {
                if (discoverInfo.recommondList.size() % 2 == 1) {
                    discoverInfo.recommondList = discoverInfo.recommondList.subList(0, discoverInfo.recommondList.size() - 1);
                }
                list.addAll(discoverInfo.recommondList);
            }
            // localLists is cleared only when the new response has data entries. Otherwise the
            // rows from the previous setData stay in place.
            if (discoverInfo.dataList != null && discoverInfo.dataList.size() > 0) {
                if (localLists != null) {
                    localLists.clear();
                }
                List<DiscoverInfo.DiscoverVertical> discoverVertices = new ArrayList<DiscoverInfo.DiscoverVertical>();
                for (DiscoverInfo.DiscoverVertical discoverVertical : discoverInfo.dataList) {
                    if (discoverVertical != null) {
                        // Types 7 and 8 are kept only when DisplayUtils allows them for this
                        // context. Types 2, 4, 5 and 6 are always kept. Any other mType, and any
                        // null entry, is dropped.
                        if (TextUtils.equals(discoverVertical.mType, "7")) {
                            if (DisplayUtils.canShowType7(mContext)) {
                                discoverVertices.add(discoverVertical);
                            }
                        } else if (TextUtils.equals(discoverVertical.mType, "8")) {
                            if (DisplayUtils.canShowType8(mContext)) {
                                discoverVertices.add(discoverVertical);
                            }
                        } else if (TextUtils.equals(discoverVertical.mType, "2")) {
                            discoverVertices.add(discoverVertical);
                        } else if (TextUtils.equals(discoverVertical.mType, "4")) {
                            discoverVertices.add(discoverVertical);
                        } else if (TextUtils.equals(discoverVertical.mType, "6")) {
                            discoverVertices.add(discoverVertical);
                        } else if (TextUtils.equals(discoverVertical.mType, "5")) {
                            discoverVertices.add(discoverVertical);
                        }
                    }
                }
                localLists.addAll(discoverVertices);
            }
        }
        // A full refresh is needed because the spacer position and every menu index depend on the
        // recommended list's size.
        notifyDataSetChanged();
    }

    /**
     * DiscoverNetViewHolder
     */
    public class DiscoverNetViewHolder extends RecyclerView.ViewHolder {
        private DisCoverNetView mNetView;

        public DiscoverNetViewHolder(View itemView) {
            super(itemView);
            mNetView = (DisCoverNetView) itemView;
        }

        public void bindData(DiscoverInfo.Discover discoverNet) {
            mNetView.bindData(discoverNet);
        }
    }

    /**
     * DiscoverEmptyViewHolder
     */
    public class DiscoverEmptyViewHolder extends RecyclerView.ViewHolder {
        public DiscoverEmptyViewHolder(View itemView) {
            super(itemView);
        }

    }

    /**
     * DiscoverLocalViewHolder
     */
    public class DiscoverLocalViewHolder extends RecyclerView.ViewHolder {
        /**
         * Each holder keeps its own throttle state, so the 2000 ms gap applies per row and not
         * across rows.
         */
        private DiscoverLocalView mLocalView;
        private DiscoverInfo.DiscoverVertical mDiscover;

        private long clickDiv = 2000;
        private long lastClickTime = 0;

        public DiscoverLocalViewHolder(View itemView) {
            super(itemView);
            mLocalView = (DiscoverLocalView) itemView;
            mLocalView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    long curTime = System.currentTimeMillis();
                    if (curTime - lastClickTime > clickDiv) {
                        lastClickTime = curTime;
                        if (mDiscover != null) {
                            // The menu event is recorded before navigation, using the entry's name
                            // as its label.
                            StatisticsManager.getInstance().recordEvent("fx", "menu", mDiscover.name, null, null);
                            // Type "9" opens the category screen. Every other type opens the web
                            // screen with the entry's title and URL.
                            if (TextUtils.equals("9", mDiscover.mType)) {
                                MainTypeActivity.launch(itemView.getContext());
                            } else {
                                Intent intent = new Intent(itemView.getContext(), CenterDetailActivity.class);
                                intent.putExtra("notiTitle", mDiscover.name);
                                intent.putExtra("url", mDiscover.url);
                                HashMap<String, String> priMap = new HashMap<String, String>();
                                // Type 4 adds a priMap type of "2", type 5 adds "1", and type 6
                                // adds only a web code. Other types send an empty priMap and no
                                // "web" extra.
                                if (TextUtils.equals(mDiscover.mType, "4")) {
                                    priMap.put("type", "2");
                                    intent.putExtra("web", "1007");
                                } else if (TextUtils.equals(mDiscover.mType, "5")) {
                                    priMap.put("type", "1");
                                    intent.putExtra("web", "1008");
                                } else if (TextUtils.equals(mDiscover.mType, "6")) {
                                    intent.putExtra("web", "1009");
                                }
                                intent.putExtra("priMap", priMap);
                                intent.putExtra("operatefrom", OperateFromPage.class.getSimpleName());
                                itemView.getContext().startActivity(intent);
                                IssActivity.showActivity(itemView.getContext());
                            }
                        }
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
        }

        public void bindData(DiscoverInfo.DiscoverVertical discoverLocal) {
            // The entry is stored even when it is null, which turns off this row's click action.
            // The view itself is only rebound for a non-null entry.
            mDiscover = discoverLocal;
            if (discoverLocal != null) {
                mLocalView.bindData(discoverLocal);
            }
        }
    }

    /**
     * DiscoverStyle11ViewHolder
     */
    public class DiscoverStyle11ViewHolder extends RecyclerView.ViewHolder {
        private DiscoverStyle11View style11View;

        public DiscoverStyle11ViewHolder(View itemView) {
            super(itemView);
            style11View = (DiscoverStyle11View) itemView;
        }

        public void bindData(DiscoverInfo.Discover discoverNet) {
            style11View.bindData(discoverNet);
        }
    }

    /**
     * DiscoverScrollViewHolder
     */
    public class DiscoverScrollViewHolder extends RecyclerView.ViewHolder {
        private DiscoverScrollView mScrollView;

        public DiscoverScrollViewHolder(View itemView) {
            super(itemView);
            mScrollView = (DiscoverScrollView) itemView;

        }

        public void bindData(List<DiscoverInfo.Discover> discoverNets) {
            mScrollView.bindData(discoverNets);
        }
    }


}
