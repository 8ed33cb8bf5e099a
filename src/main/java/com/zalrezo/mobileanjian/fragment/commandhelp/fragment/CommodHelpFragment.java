/*
 * Shows command help as three levels: region tabs, a grid of categories for the chosen region, and
 * a list of info entries for the chosen category. Data arrives as a CommandHelpResponse, first
 * from a cached JSON file and then from CommandHelpPresenter, whose success callbacks rewrite the
 * cache and hand the response to ParseJsonData. Region taps, grid taps and showCategoryDetail
 * events from EventBus change which info list the shared adapter shows.
 * adapterRegionSelectedPosition and gridViewSelectPos remember the selection so that a
 * pull-to-refresh can keep it. Each visibility change shows one of gridViewCategory and blueLine
 * and hides the other.
 */
package com.zalrezo.mobileanjian.fragment.commandhelp.fragment;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;
import android.graphics.Color;

import com.android.volley.VolleyError;
import com.zalrezo.core.utils.debug.Log;
import com.zalrezo.mobileanjian.R;
import com.zalrezo.mobileanjian.activity.find.fragment.FindBasicFragment;
import com.zalrezo.mobileanjian.activity.find.swiperefresh.FindSwipeRefreshLayout;
import com.zalrezo.mobileanjian.application.BaseApplication;
import com.zalrezo.mobileanjian.event.Event;
import com.zalrezo.mobileanjian.fragment.commandhelp.adapter.CommandHelpAdapter;
import com.zalrezo.mobileanjian.fragment.commandhelp.adapter.CommandHelpInfoListAdapter;
import com.zalrezo.mobileanjian.fragment.commandhelp.adapter.GridAdapter;
import com.zalrezo.mobileanjian.fragment.commandhelp.adapter.RecycleLinearLayoutManager;
import com.zalrezo.mobileanjian.fragment.commandhelp.model.response.CommandHelpResponse;
import com.zalrezo.mobileanjian.fragment.commandhelp.presenter.CommandHelpPresenter;
import com.zalrezo.mobileanjian.utils.GsonExUtil;
import com.zalrezo.mobileanjian.utils.PathUtil;
import com.zalrezo.util.FileUtils;
import com.zalrezo.util.NetworkUtils;
import com.zalrezo.util.ToastUtil;
import com.google.gson.Gson;

import de.greenrobot.event.EventBus;

import java.util.List;

import org.apache.commons.io.FilenameUtils;

public class CommodHelpFragment extends FindBasicFragment {

    /**
     * Regions from the latest parsed response; each region carries its own CategoryList.
     */
    private List<CommandHelpResponse.RegionList> regionLists;
    /**
     * Categories of the region whose grid is shown; the grid click handler indexes into this list.
     */
    private List<CommandHelpResponse.CategoryList> categoryList;


    private RecyclerView recyclerViewRegion;
    private GridView gridViewCategory;


    private RecycleLinearLayoutManager mLayoutManager;

    private CommandHelpAdapter adapterRegion;
    private CommandHelpInfoListAdapter adapter;
    private GridAdapter gridAdapter;
    private TextView blueLine;

    /**
     * The Time field of the cached response. It is set only when a cache exists and the network is
     * available, so otherwise a refresh passes null.
     */
    private String requestTime;

    /**
     * The region index that showGridLayout compares a tap against to detect a repeat tap. It
     * starts at 0, so the first tap on region 0 counts as a repeat.
     */
    private int lastSelectPosition = 0;
    /**
     * The category chosen in the grid. It is reset to 0 when a different region is tapped and
     * reused by a repeat load.
     */
    private int gridViewSelectPos = 0;
    /**
     * The region tapped last; a repeat load reads categories from this region instead of region 0.
     */
    private int adapterRegionSelectedPosition;

    /**
     * Whether the grid is open; repeat taps on the same region flip it in showGridLayout.
     */
    private boolean isShowGridLayou = true;

    private CommandHelpPresenter commandHelpPresenter;

    @Override
    protected void loadDataNextPage() {

    }

    @Override
    protected void onRepeatRefresh() {
        // The result of this request comes back in repeatLoadDataSuccess.
        commandHelpPresenter.repeatLoadData(REPLACE, requestTime);
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The guard keeps a second initView call on the same fragment from registering it again;
        // onDestroy unregisters it.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        View rootView = inflater.inflate(R.layout.fragment_command_help_layout, container, false);

        commandHelpPresenter = new CommandHelpPresenter(this.getContext(), this, this);
        findSwipeRefreshLayout = (FindSwipeRefreshLayout) rootView.findViewById(R.id.comm_swipe_refresh_ly);
        findSwipeRefreshLayout.init();
        // The load-more footer is removed because paging is not used here: loadDataNextPage does
        // nothing.
        findSwipeRefreshLayout.getListView().removeFooterView();

        // Screen width in pixels; CommandHelpAdapter divides it by five to get the tab width.
        final int width = getActivity().getWindowManager().getDefaultDisplay().getWidth();

        recyclerViewRegion = (RecyclerView) rootView.findViewById(R.id.fragment_commandhelp_recycleview_region);
        gridViewCategory = (GridView) rootView.findViewById(R.id.fragment_commandhelp_grid_category);
        mLayoutManager = new RecycleLinearLayoutManager(getContext());
        mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

        recyclerViewRegion.setLayoutManager(mLayoutManager);


        adapterRegion = new CommandHelpAdapter(getContext(), width);
        recyclerViewRegion.setAdapter(adapterRegion);
        recyclerViewRegion.setItemAnimator(new DefaultItemAnimator());
        gridAdapter = new GridAdapter(getContext());
        gridViewCategory.setAdapter(gridAdapter);

        blueLine = (TextView) rootView.findViewById(R.id.fragment_commandhelp_recycleview_region_blueline);


        return rootView;
    }


    @Override
    public void initActionbar() {
        fragmentOpera.iToolBarOpera(R.string.help_commandhelp);
    }

    @Override
    public void initDataAfterView() {
        firstLoadData();
    }

    @Override
    protected void firstLoadData() {
        try {
            // This cache file holds the whole last successful response as JSON, written by the
            // success callbacks.
            String regionCategryCache = FileUtils.readFileContent(FilenameUtils.concat(PathUtil.getMobileanjianCommandHelp(), "commandhelp.properties"));
            CommandHelpResponse commandResponse = GsonExUtil.parsData(regionCategryCache, CommandHelpResponse.class);
            // If the cache is missing, unparsable or has no regions, everything is requested, with
            // an empty string as the time.
            if (commandResponse == null || commandResponse.data == null || commandResponse.data.RegionList == null
                    || commandResponse.data.RegionList.size() == 0) {
                String time = "";
                commandHelpPresenter.firstLoadData(FIRST, time);
            } else {
                // The cached data is shown first; then, if the network is up, a request goes out
                // with the cached Time so the screen can update from the server.
                ParseJsonData(commandResponse, true);
                boolean networkAvailable = NetworkUtils.isNetworkAvailable(getContext());
                if (networkAvailable) {
                    requestTime = commandResponse.data.Time;
                    commandHelpPresenter.firstLoadData(FIRST, requestTime);//重新加载
                }
            }
        } catch (Exception e) {
            // Any exception while reading, parsing or showing the cache is only logged.
            Log.i("helpdev", "commandHelpFragment中方法initDataAfterView()错误");
        }

    }

    @Override
    public void firstLoadDataSuccess(Object object) {
        super.firstLoadDataSuccess(object);
        try {
            onLoadSuccess();

            CommandHelpResponse commandHelpResponse = (CommandHelpResponse) object;
            // A code of 1 means success here. Any other code shows a network error toast and
            // leaves the displayed data and the cache unchanged.
            if (commandHelpResponse.code.intValue() != 1) {
                ToastUtil.showToast(BaseApplication.getInstance(), getString(R.string.net_wrong));
            } else {
                if (commandHelpResponse.data != null) {
                    // Writing with append set to false replaces the previous cache file.
                    FileUtils.writeFile(FilenameUtils.concat(PathUtil.getMobileanjianCommandHelp(), "commandhelp.properties"), new Gson().toJson(object), false);
                }
                if (commandHelpResponse.data.RegionList.size() == 0) {
                    onLoadEmpty();
                }
                // Passing true resets the display to region 0 and its first category.
                ParseJsonData(commandHelpResponse, true);
                findSwipeRefreshLayout.getListView().onLoadSuccess();
            }
        } catch (Exception e) {
            Log.i("helpdev", "commandHelpFragment中方法uiDataSuccess()错误");
        }

    }

    @Override
    public void firstLoadDataSuccessAndEmpty() {
        super.firstLoadDataSuccessAndEmpty();
    }

    @Override
    public void firstLoadDataError(VolleyError ex) {
        super.firstLoadDataError(ex);
    }


    @Override
    public void repeatLoadDataSuccess(Object object) {
        super.repeatLoadDataSuccess(object);
        try {
            onLoadSuccess();

            CommandHelpResponse commandHelpResponse = (CommandHelpResponse) object;

            if (commandHelpResponse.code.intValue() != 1) {
                ToastUtil.showToast(BaseApplication.getInstance(), getString(R.string.net_wrong));
            } else {
                if (commandHelpResponse.data != null) {
                    FileUtils.writeFile(FilenameUtils.concat(PathUtil.getMobileanjianCommandHelp(), "commandhelp.properties"), new Gson().toJson(object), false);
                }
                // Passing false keeps the current region and grid selection instead of resetting
                // to region 0.
                ParseJsonData(commandHelpResponse, false);
            }
        } catch (Exception e) {
            Log.i("helpdev", "commandHelpFragment中方法uiDataSuccess()错误");
        }
    }

    private void ParseJsonData(CommandHelpResponse commandHelpResponse, boolean isFirstLoadata) {
        // Each call replaces regionLists with the regions of the response given.
        regionLists = commandHelpResponse.data.RegionList;
        if (regionLists.size() == 0) {
            onLoadEmpty();
        } else {
            // Defaults to region 0's categories; a repeat load below switches to the saved region.
            categoryList = regionLists.get(0).CategoryList;
            final int width = getActivity().getWindowManager().getDefaultDisplay().getWidth();
            findSwipeRefreshLayout.getListView().setDivider(null);
            if (isFirstLoadata) {
                if (regionLists.size() > 0) {
                    adapterRegion.setData(regionLists);
                }
                categoryList = regionLists.get(0).CategoryList;
                if (categoryList.size() > 0) {
                    gridViewCategory.setVisibility(View.VISIBLE);
                    blueLine.setVisibility(View.GONE);
                    gridAdapter.setData(categoryList);
                } else {
                    gridViewCategory.setVisibility(View.GONE);
                    blueLine.setVisibility(View.VISIBLE);
                }
            } else {
                if (regionLists.size() > 0) {

                    // The saved region index must still fall within the new list.
                    categoryList = regionLists.get(adapterRegionSelectedPosition).CategoryList;
                    adapterRegion.setData(regionLists);
                    if (categoryList.size() > 0) {
                        // Reapplies the saved grid selection, which must fall within the new
                        // category list.
                        gridAdapter.setSelected(gridViewSelectPos);
                        gridAdapter.setData(categoryList);
                        blueLine.setVisibility(View.GONE);
                        // adapter is created by a first load or a region tap that had categories,
                        // so this path needs one of those first.
                        adapter.notifyDataSetChanged(categoryList.get(gridViewSelectPos).InfoList);
                        gridViewCategory.setVisibility(View.VISIBLE);

                    } else {
                        gridViewCategory.setVisibility(View.GONE);
                        blueLine.setVisibility(View.VISIBLE);
                    }

                    adapterRegion.notifyDataSetChanged();

                    gridAdapter.notifyDataSetChanged();

                }

            }

            // A first load always shows category 0 of region 0. The adapter is created once and
            // reused after that. If region 0 has no categories and no adapter exists yet, none is
            // created and the list stays empty.
            if (isFirstLoadata) {
                if (adapter == null) {
                    if (categoryList.size() > 0) {
                        adapter = new CommandHelpInfoListAdapter(getContext(), categoryList.get(0).InfoList);
                        findSwipeRefreshLayout.setAdapter(adapter);
                    }
                } else {
                    adapter.notifyDataSetChanged(categoryList.get(0).InfoList);
                }
            }
            findSwipeRefreshLayout.onLoadSuccess();
        }
    }

    @Override
    public void initListener() {
        findSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                onRepeatRefresh();
            }
        });

        adapterRegion.setOnItemClickListener(new CommandHelpAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The selection is recorded before showGridLayout, so a later refresh restores
                // this region even when the tap only closes the grid.
                adapterRegionSelectedPosition = position;
                adapterRegion.setSelectPostion(position);
                final List<CommandHelpResponse.CategoryList> CategoryList = regionLists.get(position).CategoryList;

                // Hides the grid for a region with no categories. showGridLayout may reopen it,
                // but the size check after it hides it again.
                if (CategoryList.size() > 0)
                    showCategory(true);
                else
                    showCategory(false);

                // False means this was a repeat tap that closed the grid; the info list then keeps
                // its current content.
                boolean ishowGridLayout = showGridLayout(position);
                if (ishowGridLayout) {
                    // categoryList is replaced only while the grid is open, so grid clicks index
                    // the categories of the shown region.
                    categoryList = CategoryList;
                    if (categoryList.size() > 0) {
                        gridAdapter.setData(categoryList);
                        // setData comes before setSelected so that the redraw triggered by
                        // setSelected uses the new list.
                        gridAdapter.setSelected(gridViewSelectPos);
                        if (adapter == null) {
                            adapter = new CommandHelpInfoListAdapter(getContext(), categoryList.get(gridViewSelectPos).InfoList);
                            findSwipeRefreshLayout.setAdapter(adapter);
                        } else {
                            adapter.notifyDataSetChanged(categoryList.get(gridViewSelectPos).InfoList);
                        }
                        findSwipeRefreshLayout.getListView().onLoadSuccess();
                    } else {
                        showCategory(false);
                    }
                    gridAdapter.notifyDataSetChanged();
                    adapterRegion.notifyDataSetChanged();
                }
            }
        });


        // A transparent selector leaves the adapter's enabled, white cell as the only mark of the
        // chosen category.
        gridViewCategory.setSelector(new ColorDrawable(Color.TRANSPARENT));
        gridViewCategory.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // Saved so that a repeat load reselects this category.
                gridViewSelectPos = position;

                gridAdapter.setSelected(position);
                gridAdapter.notifyDataSetChanged();

                adapter.notifyDataSetChanged(categoryList.get(position).InfoList);
                // Scrolls back to the top of the new info list.
                findSwipeRefreshLayout.getListView().setSelection(0);

                findSwipeRefreshLayout.getListView().onLoadSuccess();
            }
        });
    }

    /**
     * Toggles the category grid when the same region is tapped again; returns false when it gets hidden.
     */
    private boolean showGridLayout(int position) {

        // Example with lastSelectPosition at 0: tapping region 2 opens the grid, stores 2, resets
        // the category to 0 and returns true. Tapping 2 again flips isShowGridLayou to false,
        // hides the grid and returns false. A third tap reopens the grid and returns true without
        // resetting the category. A position outside the list matches nothing and returns true
        // with no change.
        for (int i = 0; i < regionLists.size(); i++) {
            if (position == i) {
                if (lastSelectPosition == i) {
                    isShowGridLayou = !isShowGridLayou;
                    if (isShowGridLayou) {
                        gridViewCategory.setVisibility(View.VISIBLE);
                        blueLine.setVisibility(View.GONE);

                        isShowGridLayou = true;
                    } else {
                        gridViewCategory.setVisibility(View.GONE);
                        blueLine.setVisibility(View.VISIBLE);
                        isShowGridLayou = false;
                        return false;
                    }
                } else {
                    gridViewCategory.setVisibility(View.VISIBLE);
                    blueLine.setVisibility(View.GONE);

                    isShowGridLayou = true;
                    lastSelectPosition = position;
                    gridViewSelectPos = 0;
                }

                break;
            }
        }
        return true;
    }

    private void showCategory(boolean isShow) {
        if (isShow) {
            gridViewCategory.setVisibility(View.VISIBLE);
            blueLine.setVisibility(View.GONE);
        } else {
            gridViewCategory.setVisibility(View.GONE);
            blueLine.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * EventBus calls this on the main thread for each showCategoryDetail event. It replaces the
     * info list with the event's list and leaves the region and grid selection unchanged.
     */
    public void onEventMainThread(Event.showCategoryDetail event) {
        adapter.notifyDataSetChanged(event.getInfoList());
        findSwipeRefreshLayout.getListView().onLoadSuccess();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Matches the registration made in initView.
        EventBus.getDefault().unregister(this);
    }
}
