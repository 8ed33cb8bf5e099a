/*
 * Builds a header with a horizontal row of regions and, below it, a grid of the selected region's
 * categories, each backed by its own adapter. Tapping a region loads that region's categories, and
 * tapping the same region again toggles between the grid and a blue line. Tapping a category posts
 * that category's command entries on the default EventBus. The click listeners and setData share
 * the region list, the current category list and the selected indexes, and setData reapplies the
 * stored selection to fresh data. Only the constructor that takes a region list builds the views.
 */
package com.zalrezo.mobileanjian.fragment.commandhelp.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zalrezo.mobileanjian.R;
import com.zalrezo.mobileanjian.event.Event;
import com.zalrezo.mobileanjian.fragment.commandhelp.adapter.CommandHelpAdapter;
import com.zalrezo.mobileanjian.fragment.commandhelp.adapter.GridAdapter;
import com.zalrezo.mobileanjian.fragment.commandhelp.adapter.RecycleLinearLayoutManager;
import com.zalrezo.mobileanjian.fragment.commandhelp.model.response.CommandHelpResponse;

import de.greenrobot.event.EventBus;

import java.util.List;

public class CommandHelpHeadView extends LinearLayout{
    private RecyclerView recyclerViewRegion;
    private TextView blueLine;
    private CommandHelpGridview gridViewCategory;
    private ScrollView scrollView;
    private LinearLayout scrollViewLinearLayout;

    private RecycleLinearLayoutManager mLayoutManager;
    private CommandHelpAdapter adapterRegion;
    private GridAdapter gridAdapter;

    /**
     * Grid visibility, toggled when the already selected region is tapped again; starts true
     * because initView shows the grid for region 0.
     */
    private boolean isShowGridLayou = true;
    /**
     * Region the toggle applies to; starts at 0 to match the region that initView shows.
     */
    private int lastSelectPosition = 0;
    /**
     * Last tapped region, used by setData to pick categories from refreshed data.
     */
    private int adapterRegionSelectedPosition;
    /**
     * Selected category index; reset to 0 when a different region is chosen and kept when data is
     * refreshed.
     */
    private int gridViewSelectPos = 0;
    protected Context mContext;
    private List<CommandHelpResponse.RegionList> regionLists;
    private List<CommandHelpResponse.CategoryList> categoryList;
    private int width;

    /**
     * Leaves views and adapters null, while initListener and setData need what the list
     * constructor builds.
     */
    public CommandHelpHeadView(Context context) {
        super(context);
    }

    public CommandHelpHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CommandHelpHeadView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public CommandHelpHeadView(Context context,List<CommandHelpResponse.RegionList> regionLists,int width) {
        super(context);
        mContext = context;
        this.width = width;
        this.regionLists = regionLists;
        initView();
        initListener();
    }

    /**
     * 初始化View
     */
    private void initView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_fragment_commandhelp_head_view, this);
        recyclerViewRegion = (RecyclerView) view.findViewById(R.id.fragment_commandhelp_recycleview_region);
        gridViewCategory = (CommandHelpGridview) view.findViewById(R.id.fragment_commandhelp_grid_category);
        scrollView = (ScrollView) view.findViewById(R.id.fragment_commandhelp_scrollview);
        scrollViewLinearLayout = (LinearLayout)view.findViewById(R.id.fragment_commandhelp_scrollview_framelayout);
        blueLine = (TextView) view.findViewById(R.id.fragment_commandhelp_recycleview_region_blueline);

        mLayoutManager = new RecycleLinearLayoutManager(getContext());
        mLayoutManager.setOrientation(OrientationHelper.HORIZONTAL);
        recyclerViewRegion.setLayoutManager(mLayoutManager);
        adapterRegion = new CommandHelpAdapter(getContext(),width);
        recyclerViewRegion.setAdapter(adapterRegion);
        recyclerViewRegion.setItemAnimator(new DefaultItemAnimator());

        gridAdapter = new GridAdapter(getContext());
        gridViewCategory.setAdapter(gridAdapter);

        // Needs at least one region, because element 0 is read without a size check; its
        // categories fill the grid, but no event is posted until a tap or setData.
        if (regionLists.size()>0) adapterRegion.setData(regionLists);
        categoryList = regionLists.get(0).CategoryList;

        if (categoryList.size() > 0){
            gridViewCategory.setVisibility(VISIBLE);
            blueLine.setVisibility(GONE);
            gridAdapter.setData(categoryList);
        }else {
            gridViewCategory.setVisibility(GONE);
            blueLine.setVisibility(VISIBLE);
        }

    }

    public void initListener(){
        // On a region tap, the grid is first shown or hidden by category count, then
        // showGridLayout may flip it and decides whether the grid data is refreshed.
        adapterRegion.setOnItemClickListener(new CommandHelpAdapter.OnRecyclerViewItemClickListener() {
            @Override    //adapter条目点击事件
            public void onItemClick(View view, int position) {
                adapterRegionSelectedPosition = position;
                adapterRegion.setSelectPostion(position);
                List<CommandHelpResponse.CategoryList> categoryLists = regionLists.get(position).CategoryList;
                if (categoryLists.size() > 0){
                    showCategory(true);
                }else {
                    showCategory(false);
                }
                // False only when re-tapping the current region hid the grid, and the adapters are
                // then left unchanged.
                boolean ishowGridLayout = showGridLayout(position);
                if (ishowGridLayout) {
                    categoryList = categoryLists;
                    if (categoryList.size()>0){
                        gridAdapter.setData(categoryList);
                        // gridViewSelectPos is 0 after a region switch but keeps the earlier
                        // choice when the same region is reopened.
                        gridAdapter.setSelected(gridViewSelectPos);
                        setCategoryTable(categoryList.get(gridViewSelectPos));
                    }else {
                        showCategory(false);
                        setCategoryTableVisible(false);
                    }
                    gridAdapter.notifyDataSetChanged();
                    adapterRegion.notifyDataSetChanged();
                }
            }
        });

        // 隐藏gridview条目的点击选中背景
        gridViewCategory.setSelector(new ColorDrawable(Color.TRANSPARENT));
        // gridView的点击事件
        gridViewCategory.setOnItemClickListener(new AdapterView.OnItemClickListener(){
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                gridViewSelectPos = position;
                gridAdapter.setSelected(position);
                gridAdapter.notifyDataSetChanged();

                // categoryList is the list last set by a region tap or setData, so position
                // indexes the grid as shown.
                setCategoryTable(categoryList.get(position));
            }
        });
    }

    private void setCategoryTableVisible(boolean b) {
    }

    /**
     * 切换分类的展示
     */
    @SuppressWarnings("deprecation")
    private void showCategory(boolean b) {
        if(b)
        {
            gridViewCategory.setVisibility(VISIBLE);
            blueLine.setVisibility(GONE);
        }else {
            gridViewCategory.setVisibility(GONE);
            blueLine.setVisibility(VISIBLE);
        }
    }

    /**
     * 判断gridview是否需要展示
     * @param position
     * @return
     */
    @SuppressWarnings("deprecation")
    private boolean showGridLayout(int position) {
        // Scans for the index equal to position, so an out-of-range position changes nothing and
        // returns true. Example with lastSelectPosition 0 and the toggle true: tapping 0 hides the
        // grid and returns false, and tapping 0 again shows it and returns true. Tapping 2 shows
        // the grid, sets lastSelectPosition to 2, resets the category index to 0 and returns true.
        boolean isShowGridView = true;
        for (int i = 0; i < regionLists.size(); i++) {
            if (position != i) continue;
            if (lastSelectPosition == i) {
                isShowGridLayou = !isShowGridLayou;
                if (isShowGridLayou) {
                    gridViewCategory.setVisibility(VISIBLE);
                    blueLine.setVisibility(GONE);
                    isShowGridView = true;
                } else {
                    gridViewCategory.setVisibility(GONE);
                    blueLine.setVisibility(VISIBLE);
                    isShowGridView = false;
                }
            } else {
                gridViewCategory.setVisibility(VISIBLE);
                blueLine.setVisibility(GONE);
                isShowGridLayou = true;
                lastSelectPosition = position;
                gridViewSelectPos = 0;
            }
            break;
        }
        return isShowGridView;
    }

    /**
     * 设置表格数据
     */
    private void setCategoryTable(CommandHelpResponse.CategoryList categoryList) {
        // Sends the category's entries as a showCategoryDetail event to any subscriber on the
        // default bus.
        EventBus.getDefault().post(new Event.showCategoryDetail(categoryList.InfoList));
    }

    /**
     * 提供数据更新方法
     *
     * @param detail
     */
    public void setData(List<CommandHelpResponse.RegionList> detail) {
        // An empty list is ignored and the old data stays. Otherwise the stored region and
        // category indexes are applied to the new lists and must still be in range. The grid is
        // shown whenever that region has categories, whatever isShowGridLayou holds.
        if (detail.size()>0){
            // 初始化GridView数据
            regionLists = detail;
            categoryList = detail.get(adapterRegionSelectedPosition).CategoryList;
            adapterRegion.setData(detail);

            if (categoryList.size()>0){
                gridAdapter.setSelected(gridViewSelectPos);
                gridAdapter.setData(categoryList);
                blueLine.setVisibility(GONE);
                setCategoryTable(categoryList.get(gridViewSelectPos));
                gridViewCategory.setVisibility(VISIBLE);
            }else {
                gridViewCategory.setVisibility(GONE);
                blueLine.setVisibility(VISIBLE);
            }
            adapterRegion.notifyDataSetChanged();
            gridAdapter.notifyDataSetChanged();
        }


    }
}
