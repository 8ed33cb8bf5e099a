/*
 * Groups many small nested holder types, each carrying at most three values from the code that
 * builds it to the code that receives it. Every holder takes its values only through its
 * constructor and gives them back through getters. The exceptions are MainActivityEvent, whose
 * flag is public, and ExitOrLoginAccountEvent, whose flag is visible to the package. Holders with
 * no fields carry no data, so the type alone is the message. The MyAppScript, MyApp and UserMyApp
 * families repeat the same shapes, so a receiver can tell them apart only by class, not by
 * content.
 */
package com.zalrezo.mobileanjian.event;

import com.zalrezo.mobileanjian.fragment.commandhelp.model.response.CommandHelpResponse;
import com.zalrezo.mobileanjian.model.ActionBarOperaEnum;
import com.zalrezo.mobileanjian.model.bean.MyApp;
import com.zalrezo.mobileanjian.model.bean.MyAppScript;
import com.zalrezo.mobileanjian.model.response.UpdateResult;
import com.zalrezo.mobileanjian.model.response.UserInfo;
import com.zalrezo.mobileanjian.view.floatview.model.FloatPointInfo;
import com.zalrezo.mobileanjian.view.floatview.model.Script;

import java.util.List;

public class Event {

    /**
     * 横竖屏切换
     */
    public static class onConfigurationChangedEvent {

    }

    /***
     * 云库顶部三个模块 评论点赞操作成功以后的通知事件
     */
    public static class CloudScriptNumberEvent {
        /**
         * Both counts are kept exactly as passed, with no range or sign check, so zero or negative
         * values reach the receiver.
         */
        private int mDownNum;
        private int mUpNum;
        /**
         * The down count comes first and the up count second; swapping them at a call site
         * compiles and silently exchanges the two numbers.
         */
        public CloudScriptNumberEvent(int mDownNum, int mUpNum) {
            this.mDownNum = mDownNum;
            this.mUpNum = mUpNum;
        }
        public int getmDownNum() {
            return mDownNum;
        }

        public int getmUpNum() {
            return mUpNum;
        }
    }
    /**
     *帮助详情分类
     */
    public static class showCategoryDetail {
        /**
         * Holds the caller's list itself, not a copy, so changes made to that list after
         * construction show up through getInfoList().
         */
        private List<CommandHelpResponse.InfoList> infoList;
        public showCategoryDetail(List<CommandHelpResponse.InfoList> info) {
            this.infoList = info;
        }
        public List<CommandHelpResponse.InfoList> getInfoList() {
            return infoList;
        }
    }

    /**
     * 退出/登陆账号
     */
    public static class ExitOrLoginAccountEvent {
        /**
         * This field is visible to the package rather than private, so other classes in this
         * package can change it after the event is built; isLogin() reads its current value.
         */
        boolean isLogin;
        public ExitOrLoginAccountEvent(boolean isLogin) {
            this.isLogin = isLogin;
        }
        public boolean isLogin() {
            return isLogin;
        }
    }

    /**
     * 收藏界面跳转到登陆界面
     */
    public static class toLonginFromCollction {

    }

    /**
     * 用户登陆成功 更新用户数据
     */
    public static class UserCenterLoginSuccessEvent {

        /**
         * The UserInfo reference is stored with no check; a null argument is kept and returned as
         * null.
         */
        private UserInfo userInfo;

        public UserCenterLoginSuccessEvent(UserInfo userInfo) {
            this.userInfo = userInfo;
        }

        public UserInfo getUserInfo() {
            return userInfo;
        }
    }

    /**
     * 取消 MyGameFragment 的编辑状态
     */
    public static class CancleMyGameFragmentEditStateEvent {

    }

    /**
     * 取消 MyAppScriptFragment 的编辑状态
     */
    public static class CancleMyAppScriptFragmentEditStateEvent {

    }

    /**
     * 取消 UserFragment 的编辑状态
     */
    public static class CancleUserFragmentEditStateEvent {

    }

    /**
     * 当 是MyGameFragment/MyAppScriptFragment 再CollectionView 刷出第一个App app名字不为空的情况下
     * 去刷新列表的 小蓝条
     */
    public static class RefreshAppListShowBluePointEvent {

        /**
         * Path of the first app shown, as a plain String; nothing here checks for null or empty,
         * so the receiver must handle both.
         */
        private String firstAppPath;

        public RefreshAppListShowBluePointEvent(String firstAppPath) {
            this.firstAppPath = firstAppPath;
        }

        public String getFirstAppPath() {
            return firstAppPath;
        }
    }

    /**
     * 我的脚本长按进入脚本编辑
     */
    public static class ScriptEditEvent {

        /**
         * One ActionBarOperaEnum value tells the receiver which action-bar operation applies; no
         * default is put in place when null is passed.
         */
        private ActionBarOperaEnum operaEnum;

        public ScriptEditEvent(ActionBarOperaEnum operaEnum) {
            this.operaEnum = operaEnum;
        }

        public ActionBarOperaEnum getOperaEnum() {
            return operaEnum;
        }
    }

    /**
     * 获取APP的size
     */
    public static class AppSizeEvent {

        /**
         * The size arrives as a String already formatted by the sender, and nothing here parses or
         * validates it; the field and getter keep the spelling appSzie.
         */
        private String appSzie;

        public AppSizeEvent(String appSzie) {
            this.appSzie = appSzie;
        }

        public String getAppSzie() {
            return appSzie;
        }
    }


    public static class CheckVersionEvent{

        /**
         * Keeps the nested UpdateResult.Data object whole, so the receiver reads whatever fields
         * it holds.
         */
        private UpdateResult.Data data;

        public CheckVersionEvent(UpdateResult.Data data) {
            this.data = data;
        }

        public UpdateResult.Data getData() {
            return data;
        }
    }

    /**
     * 刷新用户中心的我的应用界面
     */
    public static class RefreshUserMyAppEvent {

    }

    /**
     * 添加脚本的时候刷新应用脚本界面
     */
    public static class AppInfoEvent {

        /**
         * The list reference is shared with the sender, not copied; the getter is declared before
         * the constructor.
         */
        private List<MyApp> appInfos;

        public List<MyApp> getAppInfos() {
            return appInfos;
        }

        public AppInfoEvent(List<MyApp> appInfos) {
            this.appInfos = appInfos;
        }
    }

    /**
     * 据点Point 更新事件
     */
    public static class FloatPointUpdateEvent {
        /**
         * The update, create, more and delete holders for FloatPointInfo all share this one-field
         * shape; the class chosen tells the receiver which action applies.
         */
        private FloatPointInfo info;

        public FloatPointUpdateEvent(FloatPointInfo info) {
            this.info = info;
        }

        public FloatPointInfo getInfo() {
            return info;
        }
    }

    /**
     * 据点Point 创建事件
     */
    public static class FloatPointCreateEvent {
        /**
         * Same FloatPointInfo payload as the update holder; only the type marks it as a creation.
         */
        private FloatPointInfo info;

        public FloatPointCreateEvent(FloatPointInfo info) {
            this.info = info;
        }

        public FloatPointInfo getInfo() {
            return info;
        }
    }

    /**
     * 其他界面启动时模块显示MainActivty的底部
     */
    public static class MainActivityEvent {
        /**
         * Public and not final, with no getter, so receivers read the field directly and any code
         * holding the object can change it.
         */
        public boolean isShowBottm;
        public MainActivityEvent(boolean isShow) {
            this.isShowBottm=isShow;
        }
    }


    /**
     * 据点Point 更新index事件
     */
    public static class FloatPointUpdateIndexEvent {
        /**
         * Fields are declared as yIndex, index, id, which differs from the constructor's parameter
         * order of id, y, index.
         */
        private int yIndex;
        private int index;
        private long id;

        /**
         * Example: new FloatPointUpdateIndexEvent(7L, 2, 5) gives getId() 7, getyIndex() 2 and
         * getIndex() 5. Passing the two ints in the wrong order still compiles and swaps them.
         */
        public FloatPointUpdateIndexEvent(long id, int y, int index) {
            this.id = id;
            this.yIndex = y;
            this.index = index;
        }

        public int getyIndex() {
            return yIndex;
        }

        public int getIndex() {
            return index;
        }

        public long getId() {
            return id;
        }
    }

    /**
     * 删除 全部据点 步骤事件
     */
    public static class FloatPointAllFuncDelEvent {

    }

    /**
     * 点击开始信息事件
     */
    public static class LaunchGuideStartBtnEvent {

    }


    /**
     * 据点Point 更新 MoreManager
     */
    public static class FloatPointMoreEvent {

        /**
         * Named targetInfo, unlike the info field in the sibling holders, so its getter is
         * getTargetInfo().
         */
        private FloatPointInfo targetInfo;

        public FloatPointMoreEvent(FloatPointInfo info) {
            this.targetInfo = info;
        }

        public FloatPointInfo getTargetInfo() {
            return targetInfo;
        }
    }

    /**
     * 据点Point 删除事件
     */
    public static class FloatPointDelEvent {
        /**
         * Carries one FloatPointInfo, unlike the field-less FloatPointAllFuncDelEvent above, which
         * names no particular point.
         */
        private FloatPointInfo info;

        public FloatPointDelEvent(FloatPointInfo info) {
            this.info = info;
        }

        public FloatPointInfo getInfo() {
            return info;
        }
    }


    /**
     * 脚本创建成功事件
     */
    public static class ScriptEvent {
        /**
         * The getter comes before the constructor here; the Script reference is stored as passed.
         */
        private Script script;

        public Script getScript() {
            return script;
        }

        public ScriptEvent(Script script) {
            this.script = script;
        }
    }

    /**
     * 重命名事件
     */
    public static class RenameEvent {
        /**
         * The name is kept as a String exactly as given, with no trimming or empty check.
         */
        private String name;

        public String getName() {
            return name;
        }

        public RenameEvent(String name) {
            this.name = name;
        }
    }

    /**
     * action bar Bottom 设置选中数量
     */
    public static class ActionBarBottomSetSelectAllEvent {

        /**
         * A single int passed through untouched; no bound ties it to the selection counts in other
         * holders.
         */
        private int selectAll;

        public ActionBarBottomSetSelectAllEvent(int selectAll) {
            this.selectAll = selectAll;
        }

        public int getSelectAll() {
            return selectAll;
        }
    }

    /**
     * action bar Bottom 删除事件
     */
    public static class ActionBarBottomDeleteEvent {

    }

    /**
     * action bar Bottom RM D的数量（RM->可修改D->可删除）
     */
    public static class ActionBarBottomRMDLayoutEvent {
        /**
         * Same single-count shape as ActionBarBottomRDLayoutEvent, so receivers tell the two
         * layouts apart only by class.
         */
        private int selectCount;
        public ActionBarBottomRMDLayoutEvent(int selectCount) {
            this.selectCount = selectCount;
        }
        public int getSelectCount() {
            return selectCount;
        }
    }

    /**
     * action bar Bottom RD的数量（R->可修改D->可删除）
     */
    public static class ActionBarBottomRDLayoutEvent {
        private int selectCount;
        public ActionBarBottomRDLayoutEvent(int selectCount) {
            this.selectCount = selectCount;
        }
        public int getSelectCount() {
            return selectCount;
        }
    }

    /**
     * 提交脚本按钮设置数量
     */
    public static class SubmitBtnChangeStateEvent {

        /**
         * The count is stored without bounds, so zero reaches the receiver just like any positive
         * number.
         */
        private int count;

        public SubmitBtnChangeStateEvent(int count) {
            this.count = count;
        }

        public int getCount() {
            return count;
        }
    }

    /**
     *  删除事件
     */
    public static class MyAppScriptDeleteEvent {

    }

    /**
     *  add用户自添加应用
     */
    public static class MyAppScriptAddEvent {

        /**
         * The flag and the path are independent: nothing here requires a path when isAdd is false
         * or rejects a null path.
         */
        private boolean isAdd;
        private String scriptPath;
        public MyAppScriptAddEvent(boolean isAdd, String scriptPath) {
            this.isAdd = isAdd;
            this.scriptPath = scriptPath;
        }

        public boolean isAdd() {
            return isAdd;
        }

        public String getScriptPath() {
            return scriptPath;
        }
    }

    /**
     *  全选/取消全选 多选框事件
     */
    public static class MyAppScriptAllCheckboxEvent {

        /**
         * A value of true means select all and false means clear all for the script list;
         * isAllChecked() returns it unchanged.
         */
        private boolean isAllChecked;
        public MyAppScriptAllCheckboxEvent(boolean isAllChecked) {
            this.isAllChecked = isAllChecked;
        }

        public boolean isAllChecked() {
            return isAllChecked;
        }
    }

    /**
     *  显示/隐藏 多选框事件
     */
    public static class MyAppScriptShowCheckboxEvent {

        /**
         * Only this visibility flag is carried; the receiver decides which checkboxes it affects.
         */
        private boolean isShowCheckbox;

        public MyAppScriptShowCheckboxEvent(boolean isShowCheckbox) {
            this.isShowCheckbox = isShowCheckbox;
        }

        public boolean isShowCheckbox() {
            return isShowCheckbox;
        }
    }

    /**
     *  重命名事件
     */
    public static class MyAppScriptRenameEvent {

        /**
         * Carries the MyAppScript reference itself, so the receiver sees the object's current
         * state, not a snapshot.
         */
        private MyAppScript myAppScript;

        public MyAppScriptRenameEvent(MyAppScript myAppScript) {
            this.myAppScript = myAppScript;
        }

        public MyAppScript getMyAppScript() {
            return myAppScript;
        }
    }

    /**
     *  重命名到我的应用列表的排序事件
     */
    public static class MyAppScriptRenameToMyAppSortEvent {

        /**
         * Same payload as MyAppScriptRenameEvent; a separate class lets a receiver handle the
         * re-sort apart from the rename.
         */
        private MyAppScript myAppScript;

        public MyAppScriptRenameToMyAppSortEvent(MyAppScript myAppScript) {
            this.myAppScript = myAppScript;
        }

        public MyAppScript getMyAppScript() {
            return myAppScript;
        }
    }

    /**
     *  编辑到复刷的排序事件
     */
    public static class MyAppScriptEditToRepeatSortEvent {

        /**
         * Names the script by its path String rather than by a MyAppScript object.
         */
        private String scriptPath;

        public MyAppScriptEditToRepeatSortEvent(String scriptPath) {
            this.scriptPath = scriptPath;
        }

        public String getScriptPath() {
            return scriptPath;
        }
    }

    /**
     *  选择数量事件
     */
    public static class MyAppScriptSelectNumberEvent {

        /**
         * This holder and the two below each wrap a single int. The class, not the value, says
         * whether the int is the current selection count, the result of a select-all toggle or the
         * total available.
         */
        private int selectCount;
        public MyAppScriptSelectNumberEvent(int selectCount) {
            this.selectCount = selectCount;
        }

        public int getSelectCount() {
            return selectCount;
        }
    }

    /**
     *  全选/取消全选 事件
     */
    public static class MyAppScriptSelectAllOrNoAllEvent {

        private int selectCount;
        public MyAppScriptSelectAllOrNoAllEvent(int selectCount) {
            this.selectCount = selectCount;
        }

        public int getSelectCount() {
            return selectCount;
        }
    }

    /**
     *  全选所有数量 事件
     */
    public static class MyAppScriptSelectAllSetAllCountEvent {

        private int selectAllCount;

        public MyAppScriptSelectAllSetAllCountEvent(int selectAllCount) {
            this.selectAllCount = selectAllCount;
        }

        public int getSelectAllCount() {
            return selectAllCount;
        }
    }

    /**
     *  长按事件
     */
    public static class MyAppScriptLongClickEvent {

        /**
         * The long-pressed MyAppScript is passed as a shared reference.
         */
        private MyAppScript myAppScript;

        public MyAppScriptLongClickEvent(MyAppScript myAppScript) {
            this.myAppScript = myAppScript;
        }

        public MyAppScript getMyAppScript() {
            return myAppScript;
        }
    }

    /**
     *  删除事件
     */
    public static class MyAppDeleteEvent {

        /**
         * count and myApp are set together but stored independently; nothing ties the number to
         * the app, so a null app with a count is accepted.
         */
        private int count;
        private MyApp myApp;
        public MyAppDeleteEvent(int count, MyApp myApp) {
            this.count = count;
            this.myApp = myApp;
        }

        public int getCount() {
            return count;
        }

        public MyApp getMyApp() {
            return myApp;
        }
    }

    /**
     *  add用户自添加应用
     */
    public static class MyAppAddEvent {

        /**
         * Same fields as MyAppDeleteEvent, with the getters declared in the opposite order.
         */
        private int count;
        private MyApp myApp;
        public MyAppAddEvent(int count, MyApp myApp) {
            this.count = count;
            this.myApp = myApp;
        }
        public MyApp getMyApp() {
            return myApp;
        }

        public int getCount() {
            return count;
        }
    }

    /**
     *  移动事件
     */
    public static class MyAppMoveEvent {

        /**
         * Holds both sides of a move, the app taken out and the app put in, plus a count.
         */
        private int count;
        private MyApp removeMyApp;
        private MyApp addMyApp;

        /**
         * Parameters come in the order count, removed app, added app; swapping the two MyApp
         * arguments compiles and reverses the move.
         */
        public MyAppMoveEvent(int count, MyApp removeMyApp, MyApp addMyApp) {
            this.count = count;
            this.removeMyApp = removeMyApp;
            this.addMyApp = addMyApp;
        }

        public int getCount() {
            return count;
        }

        public MyApp getRemoveMyApp() {
            return removeMyApp;
        }

        public MyApp getAddMyApp() {
            return addMyApp;
        }
    }

    /**
     *  重命名事件
     */
    public static class MyAppRenameEvent {

        /**
         * The MyApp rename, long-click and two repeat-sort holders below all share this
         * single-MyApp shape.
         */
        private MyApp myApp;

        public MyAppRenameEvent(MyApp myApp) {
            this.myApp = myApp;
        }

        public MyApp getMyApp() {
            return myApp;
        }
    }

    /**
     *  长按事件
     */
    public static class MyAppLongClickEvent {

        private MyApp myApp;

        public MyAppLongClickEvent(MyApp myApp) {
            this.myApp = myApp;
        }

        public MyApp getMyApp() {
            return myApp;
        }
    }

    /**
     *  重命名操作成功的排序事件
     */
    public static class MyAppRenameRepeatSortEvent {

        private MyApp myApp;

        public MyAppRenameRepeatSortEvent(MyApp myApp) {
            this.myApp = myApp;
        }

        public MyApp getMyApp() {
            return myApp;
        }
    }

    /**
     *  删除到复刷的排序事件
     */
    public static class MyAppDeleteRepeatSortEvent {

        private MyApp myApp;

        public MyAppDeleteRepeatSortEvent(MyApp myApp) {
            this.myApp = myApp;
        }

        public MyApp getMyApp() {
            return myApp;
        }
    }

    /**
     *  显示/隐藏 多选框事件
     */
    public static class MyAppShowCheckboxEvent {

        /**
         * Checkbox visibility for the MyApp list; MyAppScriptShowCheckboxEvent and
         * UserMyAppShowCheckboxEvent carry the same flag for their own lists.
         */
        private boolean isShowCheckbox;

        public MyAppShowCheckboxEvent(boolean isShowCheckbox) {
            this.isShowCheckbox = isShowCheckbox;
        }

        public boolean isShowCheckbox() {
            return isShowCheckbox;
        }
    }

    /**
     *  全选/取消全选 多选框事件
     */
    public static class MyAppAllCheckboxEvent {

        private boolean isAllChecked;
        public MyAppAllCheckboxEvent(boolean isAllChecked) {
            this.isAllChecked = isAllChecked;
        }

        public boolean isAllChecked() {
            return isAllChecked;
        }
    }

    /**
     *  选择数量事件
     */
    public static class MyAppSelectNumberEvent {

        /**
         * These three int holders repeat the MyAppScript selection set for the MyApp list.
         */
        private int selectCount;
        public MyAppSelectNumberEvent(int selectCount) {
            this.selectCount = selectCount;
        }

        public int getSelectCount() {
            return selectCount;
        }
    }

    /**
     *  全选/取消全选 事件
     */
    public static class MyAppSelectAllOrNoAllEvent {

        private int selectCount;
        public MyAppSelectAllOrNoAllEvent(int selectCount) {
            this.selectCount = selectCount;
        }

        public int getSelectCount() {
            return selectCount;
        }
    }

    /**
     *  全选所有数量 事件
     */
    public static class MyAppSelectAllSetAllCountEvent {

        private int selectAllCount;

        public MyAppSelectAllSetAllCountEvent(int selectAllCount) {
            this.selectAllCount = selectAllCount;
        }

        public int getSelectAllCount() {
            return selectAllCount;
        }
    }

    /**
     *  删除事件
     */
    public static class UserMyAppDeleteEvent {

        /**
         * The UserMyApp holders from here on repeat the MyApp family field for field, so changing
         * one family's shape does not change the other.
         */
        private int count;
        private MyApp myApp;
        public UserMyAppDeleteEvent(int count, MyApp myApp) {
            this.count = count;
            this.myApp = myApp;
        }

        public int getCount() {
            return count;
        }

        public MyApp getMyApp() {
            return myApp;
        }
    }

    /**
     *  add用户自添加应用
     */
    public static class UserMyAppAddEvent {

        private int count;
        private MyApp myApp;
        public UserMyAppAddEvent(int count, MyApp myApp) {
            this.count = count;
            this.myApp = myApp;
        }
        public MyApp getMyApp() {
            return myApp;
        }

        public int getCount() {
            return count;
        }
    }

    /**
     *  移动事件
     */
    public static class UserMyAppMoveEvent {

        private int count;
        private MyApp removeMyApp;
        private MyApp addMyApp;

        /**
         * As in MyAppMoveEvent, the removed app comes before the added app in the argument list.
         */
        public UserMyAppMoveEvent(int count, MyApp removeMyApp, MyApp addMyApp) {
            this.count = count;
            this.removeMyApp = removeMyApp;
            this.addMyApp = addMyApp;
        }

        public int getCount() {
            return count;
        }

        public MyApp getRemoveMyApp() {
            return removeMyApp;
        }

        public MyApp getAddMyApp() {
            return addMyApp;
        }
    }

    /**
     *  重命名事件
     */
    public static class UserMyAppRenameEvent {

        private MyApp myApp;

        public UserMyAppRenameEvent(MyApp myApp) {
            this.myApp = myApp;
        }

        public MyApp getMyApp() {
            return myApp;
        }
    }

    /**
     *  显示/隐藏 多选框事件
     */
    public static class UserMyAppShowCheckboxEvent {

        private boolean isShowCheckbox;

        public UserMyAppShowCheckboxEvent(boolean isShowCheckbox) {
            this.isShowCheckbox = isShowCheckbox;
        }

        public boolean isShowCheckbox() {
            return isShowCheckbox;
        }
    }

    /**
     *  长按事件
     */
    public static class UserMyAppLongClickEvent {

        private MyApp myApp;

        public UserMyAppLongClickEvent(MyApp myApp) {
            this.myApp = myApp;
        }

        public MyApp getMyApp() {
            return myApp;
        }
    }

    /**
     *  全选/取消全选 多选框事件
     */
    public static class UserMyAppAllCheckboxEvent {

        private boolean isAllChecked;
        public UserMyAppAllCheckboxEvent(boolean isAllChecked) {
            this.isAllChecked = isAllChecked;
        }

        public boolean isAllChecked() {
            return isAllChecked;
        }
    }

    /**
     *  用户中心的应用红点，是否已查看
     */
    public static class UserMyAppIsRedPointLookEvent {
        /**
         * Single flag for whether the user-center app red point has been viewed, returned
         * unchanged by isRedPointLook().
         */
        private boolean isRedPointLook;

        public UserMyAppIsRedPointLookEvent(boolean isRedPointLook) {
            this.isRedPointLook = isRedPointLook;
        }

        public boolean isRedPointLook() {
            return isRedPointLook;
        }
    }

    /**
     *  重命名操作成功的排序事件
     */
    public static class UserMyAppRenameRepeatSortEvent {

        private MyApp myApp;

        public UserMyAppRenameRepeatSortEvent(MyApp myApp) {
            this.myApp = myApp;
        }

        public MyApp getMyApp() {
            return myApp;
        }
    }

    /**
     *  删除到复刷的排序事件
     */
    public static class UserMyAppDeleteRepeatSortEvent {

        private MyApp myApp;

        public UserMyAppDeleteRepeatSortEvent(MyApp myApp) {
            this.myApp = myApp;
        }

        public MyApp getMyApp() {
            return myApp;
        }
    }

    /**
     *  添加到复刷的排序事件
     */
    public static class UserMyAppAddRepeatSortEvent {

        /**
         * Only the UserMyApp family has an add-to-repeat-sort holder; the MyApp family above has
         * only rename and delete sorts.
         */
        private MyApp myApp;

        public UserMyAppAddRepeatSortEvent(MyApp myApp) {
            this.myApp = myApp;
        }

        public MyApp getMyApp() {
            return myApp;
        }
    }

    /**
     *  选择数量事件
     */
    public static class UserMyAppSelectNumberEvent {

        private int selectCount;

        public UserMyAppSelectNumberEvent(int selectCount) {
            this.selectCount = selectCount;
        }

        public int getSelectCount() {
            return selectCount;
        }
    }

    /**
     *  全选/取消全选 事件
     */
    public static class UserMyAppSelectAllOrNoAllEvent {

        private int selectCount;
        public UserMyAppSelectAllOrNoAllEvent(int selectCount) {
            this.selectCount = selectCount;
        }

        public int getSelectCount() {
            return selectCount;
        }
    }

    /**
     *  全选所有数量 事件
     */
    public static class UserMyAppSelectAllSetAllCountEvent {

        /**
         * Total for select-all in the user-center list, kept as passed with no check against the
         * current selection count.
         */
        private int selectAllCount;

        public UserMyAppSelectAllSetAllCountEvent(int selectAllCount) {
            this.selectAllCount = selectAllCount;
        }

        public int getSelectAllCount() {
            return selectAllCount;
        }
    }

}
