/*
 * Loads the store's goods category hierarchy from the guider API, turns it into a three-level tree
 * of CategoryNode objects for CategoryView, and tracks which nodes the user has checked.
 * loadCategories fetches and parses the JSON off the main thread, then stores the first-level
 * list, marks the tree for rebuilding and asks the view to redraw; getTree then builds a new tree
 * or returns the cached one. Checked nodes are kept per level in three lists, which selectNode,
 * setNodeChecked and the two private propagation helpers keep in step with each node's checked
 * flag. applySelection turns those lists into the CategoryInfo JSON handed to the ApplyCallback.
 */
package app.valrelin.presenter.category;

import android.app.Activity;

import app.valrelin.api.GuiderApi;
import app.valrelin.core.AppSettings;
import app.valrelin.model.javabean.store.GoodsCategoryBean;
import app.valrelin.view.liveShow.addcommodity.brand.CategoryView;

import com.sylarix.androidframe.request.ErrorInfo;
import com.sylarix.androidframe.customView.TreeNode;
import com.sylarix.module.network.ApiRequest;
import com.sylarix.module.network.JsonHelper;
import com.sylarix.module.network.JsonResult;
import com.sylarix.module.network.LogUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;

public class CategoryPresenter implements CategorySelectContract<GoodsCategoryBean.FirstLevel>{
    private static final  String TAG = "CategoryPresenter";
    private List<GoodsCategoryBean.FirstLevel> firstLevelList; //一级分类
    private CategoryView view;
    private boolean loading; //是否正在加载
    /**
     * The next selectNode call unchecks this node, together with its descendants, before checking
     * the new one, so a new pick replaces the previous one instead of adding to it.
     */
    private CategoryNode selectedNode; //选中的Node
    /**
     * A node can stay in its list while an ancestor is also listed; applySelection skips such
     * covered descendants when building the JSON.
     */
    private List<TreeNode> selectedFirstLevel = new ArrayList<>(); //选择一级
    private List<TreeNode> selectedSecondLevel = new ArrayList<>(); //选择二级
    private List<TreeNode> selectedThirdLevel = new ArrayList<>(); //选择三级
    /**
     * Tree that getTree returns while needRebuild is false; it is replaced only when the tree is
     * rebuilt.
     */
    private List<TreeNode> cachedTree; //缓存下的树
    /**
     * Set by a successful load and by reset; getTree clears it after building fresh nodes.
     */
    private boolean needRebuild;//是否需要重新构建
    private ApplyCallback callback;

    public  CategoryPresenter(){}

    public CategoryPresenter(CategoryView view) {
        this.view = view;
    }
    /** 加载商品分类 */
    @Override
    public void loadCategories(final Activity activity, int installent) {
        // Repeat calls are dropped while a request is in flight; the flag is cleared on success, on
        // failure or in onResponseData.
        if (loading) {
            return;
        }
        loading = true;
        // The request runs inside Observable.create, and onSuccess emits the response's data
        // string and completes. subscribeOn makes the request and the parsing start on the io
        // scheduler, and observeOn runs the result callbacks on the Android main thread.
        Observable
                .create(new Observable.OnSubscribe<String>() {
                    @Override
                    public void call(final Subscriber<? super String> subscriber) {
                        ApiRequest request = new ApiRequest(activity, false, false) {

                            @Override
                            public void onSuccess(JsonResult response) throws Exception {
                                subscriber.onNext(response.getData());
                                subscriber.onCompleted();
                            }

                            @Override
                            public void onFinished(int statusCode) {

                            }

                            // When the response arrives here instead, nothing is emitted, so
                            // neither subscriber callback runs and only the loading flag is
                            // cleared.
                            @Override
                            public void onResponseData(JsonResult arg0) {
                                ErrorInfo error = new ErrorInfo();
                                error.setLevel(2);
                                error.setDetail(arg0.getMessage());
                                loading = false;
                            }
                        };
                        // Requires AppSettings.currentGuider to be set before loading, because the
                        // guider id and store id are read from it.
                        GuiderApi.getInstance().getGuiderItemCategoryList(AppSettings.currentGuider.getGuiderId(),"0",
                                String.valueOf(AppSettings.currentGuider.getStoreId()),request);

                    }
                })

                .map(new Func1() {
                    @Override
                    public Object call(Object response) {
                        // The emitted value is the data string from onSuccess; it is parsed into a
                        // GoodsCategoryBean whose first-level list feeds the tree.
                        String json = (String) response;
                        JsonHelper<GoodsCategoryBean> helper = new JsonHelper<>();
                        return helper.fromJson(json, GoodsCategoryBean.class);
                    }
                })
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1() {
                    @Override
                    public void call(Object arg0) {
                        GoodsCategoryBean categoryBean = (GoodsCategoryBean) arg0;
                        loading = false;
                        // Setting needRebuild makes the next getTree build fresh nodes from the
                        // new list instead of returning the cached tree.
                        needRebuild = true;
                        firstLevelList = categoryBean.getFirstLevelList(); //获取第一层次的BEAN
                        view.invalidateData();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        // A failure only resets the flag and logs, and firstLevelList keeps its
                        // previous value, so getTree keeps working from the old data.
                        loading = false;
                        LogUtils.debug(TAG, "load categories failed: " + e);
                    }
                });
    }

    /** 返回一级分类 */
    @Override
    public List<GoodsCategoryBean.FirstLevel> getItems() {
        return firstLevelList;
    }

    /** 节点自己或者是祖先是否被选中 */
    @Override
    public boolean isSelectedOrAncestor(CategoryNode item) {
        // Walks up through getParent until it finds a checked node or reaches the root's null
        // parent. Example: an unchecked third-level node under a checked first-level node returns
        // true.
        CategoryNode ancestor = item;
        if (!ancestor.isChecked()) {
            while((ancestor = (CategoryNode) ancestor.getParent()) != null) {
                if (ancestor.isChecked()) {
                    return true;
                }
            }
            return false;
        }
        return item.isChecked();
    }

    /** 选择一个节点
     *  父亲 子孙也要被选中
     * */
    @Override
    public void selectNode(CategoryNode node) {

        int curLevel = node.getLevel();

        // Re-selecting an already checked node does nothing, so the same call never adds it to a
        // level list twice.
        if (node.isChecked()) {
            return;
        }

        if (selectedNode != null) { //这里要去掉已经选中的节点
            setNodeChecked(selectedNode, false);
        }

        view.selectAll(false); //去掉选中"不限分类"
        node.setChecked(true); //设置为选中

        // Level 0 goes to the first list and level 1 to the second; any other level goes to the
        // third list.
        if (curLevel == 0) {
            //一级节点数组添加
            selectedFirstLevel.add(node);
        } else if (curLevel == 1) {
            //二级节点数组添加
            selectedSecondLevel.add(node);
        } else {
            //三级节点数组添加
            selectedThirdLevel.add(node);
        }

        // If this completes a full set of checked siblings, the parent and possibly higher
        // ancestors are checked too. Children keep their own flags: isSelectedOrAncestor reports
        // them as covered, and applySelection skips them.
        updateParentChecked(node, true); //修改父亲的选中状态
        this.selectedNode = node;
        view.invalidateData();
        // Every selection is sent to the callback at once, so the callback sees each intermediate
        // state rather than only a final choice.
        applySelection();
    }

    /** 取消选中自己, 并更新祖先和儿孙的状态 */
    public void setNodeChecked(CategoryNode node, boolean checked) {

        int level = node.getLevel();
        node.setChecked(false); //自己的状态

        // Level 1 maps to the second list and level 2 to the third; every other level is treated
        // as first level.
        if (level == 1) {
            selectedSecondLevel.remove(node);
        } else if (level == 2) {
            selectedThirdLevel.remove(node);
        } else {
            selectedFirstLevel.remove(node);
        }
        // Ancestors are handled before descendants. If an ancestor was checked, it is unchecked
        // and this node's unchecked siblings are checked in its place, so the rest of that subtree
        // stays selected. Example: first-level P is checked with children A, B and C; unchecking A
        // unchecks P, removes P from the first list and adds B and C to the second list.
        updateParentChecked(node, false);
        setChildrenChecked(node, false); //孩子的状态

        //如果一级 二级 三级都没有选中 默认为不限分类选中
        if (selectedFirstLevel.size() + selectedSecondLevel.size() + selectedThirdLevel.size() == 0) {
            view.selectAll(true);
        }
    }

    /** 设置孩子的状态以及是否被选中 */
    private void setChildrenChecked(CategoryNode node, boolean checked) {

        // Recurses depth-first through every descendant, setting each flag and adding it to or
        // removing it from the second or third list by its level; no branch touches the first
        // list.
        if (node.hasChildren()) {
            for (TreeNode item : node.getChildren()) {
                CategoryNode child = (CategoryNode) item;
                child.setChecked(checked);
                if (checked) {
                    if (child.getLevel() == 1) {
                        selectedSecondLevel.add(child);
                    } else if (child.getLevel() ==2) {
                        selectedThirdLevel.add(child);
                    }
                } else {
                    if (child.getLevel() == 1) {
                        selectedSecondLevel.remove(child);
                    } else if (child.getLevel() == 2) {
                        selectedThirdLevel.remove(child);
                    }
                }
                setChildrenChecked(child, checked);
            }
        }
    }

    /** 设置父亲的选择状态 */
    private void updateParentChecked(CategoryNode node, boolean checked) {
        //首先获取父亲节点
        CategoryNode parent = (CategoryNode) node.getParent();
        // Root nodes have no parent, which ends the upward recursion.
        if (parent == null) {
            return;
        }
        //果设置自己是选中状态的 要设置父亲为选中状态
        //如果孩子全部是选中状态 父亲也要是选中状态

        int pLevel = parent.getLevel(); //父亲的层级
        if (checked) { //如果设置成为是选中状态 有点特殊 如果当前父亲的孩子存在没有选中状态的 那么父亲也不用设置为选中状态
            if (!parent.isChecked()) { //如果父亲不是选中状态
                // Example: first-level P has children A and B, and A is already checked; checking
                // B finds no unchecked child, so P is checked, added to the first list and the
                // check is tried one level higher.
                for(TreeNode item : parent.getChildren()) { //检测所有的孩子
                    if (!((CategoryNode) item).isChecked()) { //有一个不是选中状态
                        return;
                    }
                }
                parent.setChecked(true);  //设置所有的孩子都是选中状态了 父亲也要是选中状态
                // A parent at level 0 joins the first list; getTree gives third-level nodes no
                // children, so in a tree it builds, any other parent here is level 1 and joins the
                // second list.
                if (pLevel == 0) {
                    selectedFirstLevel.add(parent);
                } else {
                    selectedSecondLevel.add(parent);
                }
                updateParentChecked(parent, true);
             }
        } else { //设置为不是选中状态
                //如果父亲或祖先是选中的 那么父亲或祖先要设置为没选中
            if (isSelectedOrAncestor(parent)) {
                //是否同级兄弟也要跟着变成选中的
                parent.setChecked(false);
                if (pLevel == 0) {
                    selectedFirstLevel.remove(parent);
                } else if (pLevel == 1) {
                    selectedSecondLevel.remove(parent);
                }
                // Siblings are checked in order until one that is already checked is met; that
                // return skips the remaining siblings and the recursion to higher ancestors.
                for (TreeNode item : parent.getChildren()) { //为了设置兄弟
                    CategoryNode sibling = (CategoryNode) item;
                    if (sibling == node) {
                        continue;
                    }
                    if(!sibling.isChecked()) {
                        sibling.setChecked(true); //可能为父亲 孩子
                        if (pLevel == 0) {
                            selectedSecondLevel.add(sibling);
                        } else {
                            selectedThirdLevel.add(sibling);
                        }
                    } else {
                        return;
                    }
                }
                // Recursing repeats the swap one level up. Example: third-level X is under
                // second-level S, which is under checked first-level F. Unchecking X checks X's
                // siblings, then F is unchecked and S's siblings are checked, so only X's branch
                // loses its selection.
                updateParentChecked(parent, checked);
            }
        }
    }

    /** 返回树型结构
     *  判定是否需要重新构建
     * */
    @Override
    public List<TreeNode> getTree() {

        List<TreeNode> tree = null;
        // Returns null until a load has succeeded.
        if (firstLevelList == null) {
            return tree; //空
        } else if (needRebuild) {
            // Each rebuild creates new CategoryNode objects, so every checked flag starts false.
            // Nodes from the previous tree are no longer in what the view receives.
            needRebuild = false;
            tree = new ArrayList<>(firstLevelList.size());
            List<GoodsCategoryBean.SecondLevel> secondLevelList = null; //二级列表
            List<GoodsCategoryBean.ThirdLevel> thirdLevelList = null;//三级列表
            for (GoodsCategoryBean.FirstLevel firstLevel : this.firstLevelList) { //遍历一级分类
                // Null first-level entries are dropped, so tree positions can differ from
                // firstLevelList indices.
                if (firstLevel == null) {
                    continue; //下次循环
                }
                //一级分类Node
                CategoryNode rootNode = new CategoryNode();
                rootNode.setData(firstLevel);
                //获取他的secondLevelList
                secondLevelList = firstLevel.getSecondLevelList();
                // A first-level node is added even when it has no second-level entries; its
                // children list is set only when such entries exist.
                tree.add(rootNode);
                if (secondLevelList == null || secondLevelList.size() == 0) {
                    continue;
                }
                List<TreeNode> secondLevelNodes = new ArrayList<>(secondLevelList.size());
                for (int i = 0;i < secondLevelList.size();i++) { //开始遍历二级分类
                    GoodsCategoryBean.SecondLevel secondLevel = secondLevelList.get(i);
                    CategoryNode secondLevelNode = new CategoryNode();
                    // Position is the index within the parent's bean list; first-level nodes get
                    // no position, no parent and no expanded flag.
                    secondLevelNode.setPosition(i);
                    secondLevelNode.setData(secondLevel);
                    secondLevelNode.setParent(rootNode);
                    secondLevelNode.setExpanded(true);
                    secondLevelNodes.add(secondLevelNode);

                    thirdLevelList = secondLevel.getThirdLevelList();
                    if (thirdLevelList == null || thirdLevelList.size() == 0) {
                        continue;
                    }
                    //第三层次的节点
                    List<TreeNode> thirdLevelNodes = new ArrayList<>(thirdLevelList.size());
                    for (int j = 0;j < thirdLevelList.size();j++) { //开始遍历第三层次
                        GoodsCategoryBean.ThirdLevel thirdLevel = thirdLevelList.get(j);
                        CategoryNode thirdLevelNode = new CategoryNode();
                        thirdLevelNode.setPosition(j);
                        thirdLevelNode.setData(thirdLevel);
                        thirdLevelNode.setParent(secondLevelNode); //父亲节点
                        thirdLevelNodes.add(thirdLevelNode);
                        thirdLevelNode.setExpanded(true);
                    }
                    secondLevelNode.setChildren(thirdLevelNodes);
                }
                //构造一级分类的树节点
                rootNode.setChildren(secondLevelNodes);
            }
            cachedTree = tree;
        } else {
            tree = cachedTree; //直接返回缓存下的
        }
        return tree;
    }

    @Override
    public void reset() {
        // The level lists are replaced with new empty ones, and needRebuild makes the next getTree
        // drop the old checked nodes by building new ones. The callback is not notified until the
        // next applySelection.
        needRebuild = true;
        selectedFirstLevel = new ArrayList<>();
        selectedSecondLevel = new ArrayList<>();
        selectedThirdLevel = new ArrayList<>();
        view.selectAll(true);
        view.invalidateData();
    }

    /**
     * 提交
     */
    @Override
    public void applySelection() {
        LogUtils.debug(TAG, "------apply selected------");
        // Without a callback, nothing is built or sent.
        if (callback == null) {
            return;
        }
        // With no node selected, one entry whose three ids are all "0" is sent; this is the same
        // state in which view.selectAll(true) is shown.
        if (selectedFirstLevel.size() + selectedSecondLevel.size() + selectedThirdLevel.size() == 0) {
            //{ "CategoryInfo": [{"FirstCategoryId":"1","SecondCategoryId":"20","ThirdCategoryId":"98" }]}
            callback.onApplied("{ \"CategoryInfo\": [{\"FirstCategoryId\":\"0\",\"SecondCategoryId\":\"0\",\"ThirdCategoryId\":\"0\" }]}");
        } else {
            StringBuilder sb = new StringBuilder("{ \"CategoryInfo\": [");
            for (TreeNode selected: selectedFirstLevel) {
                sb.append(String.format("{\"FirstCategoryId\":\"%s\",\"SecondCategoryId\":\"%s\",\"ThirdCategoryId\":\"%s\" }", ((GoodsCategoryBean.FirstLevel)selected.getData()).getFirstLevelId(), "0", "0"));
                sb.append(",");
            }
            // A second-level entry is written only when its parent is unchecked, because a checked
            // parent's first-level entry already covers it.
            for (TreeNode selected: selectedSecondLevel) {
                CategoryNode parent = (CategoryNode) selected.getParent();
                if (parent != null && !parent.isChecked()) {
                    GoodsCategoryBean.FirstLevel firstLevel = (GoodsCategoryBean.FirstLevel) parent.getData();
                    GoodsCategoryBean.SecondLevel secondLevel = (GoodsCategoryBean.SecondLevel) selected.getData();
                    sb.append(String.format("{\"FirstCategoryId\":\"%s\",\"SecondCategoryId\":\"%s\",\"ThirdCategoryId\":\"%s\" }", firstLevel.getFirstLevelId(), secondLevel.getSecondLevelId(),"0"));
                    sb.append(",");
                }
            }
            // A third-level entry is written only when neither its parent nor its grandparent is
            // checked.
            for (TreeNode selected: selectedThirdLevel) {
                CategoryNode parent = (CategoryNode) selected.getParent();
                CategoryNode grandParent = (CategoryNode) parent.getParent();
                if (grandParent == null || grandParent.isChecked() || parent == null || parent.isChecked()) {
                    continue;
                }
                GoodsCategoryBean.FirstLevel firstLevel = (GoodsCategoryBean.FirstLevel) grandParent.getData();
                GoodsCategoryBean.SecondLevel secondLevel = (GoodsCategoryBean.SecondLevel) parent.getData();
                GoodsCategoryBean.ThirdLevel thirdLevel = (GoodsCategoryBean.ThirdLevel) selected.getData();
                sb.append(String.format("{\"FirstCategoryId\":\"%s\",\"SecondCategoryId\":\"%s\",\"ThirdCategoryId\":\"%s\" }", firstLevel.getFirstLevelId(), secondLevel.getSecondLevelId(), thirdLevel.getThirdLevelId()));
                sb.append(",");
            }
            // Drops the comma after the last entry. Example: first level 1 checked, plus third
            // level 98 under unchecked second level 20 under unchecked first level 2, gives
            // entries 1/0/0 and 2/20/98.
            sb.deleteCharAt(sb.length() - 1);
            sb.append("]}");
            LogUtils.debug(TAG, sb.toString());
            callback.onApplied(sb.toString());
        }
    }

    @Override
    public void setView(CategoryView view) {
        this.view = view;
    }

    @Override
    public void setApplyCallback(ApplyCallback callback) {
        this.callback = callback;
    }
}
