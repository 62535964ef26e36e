/*
 * Pairs the platinum-total list screen with its presenter: the presenter loads a page by number,
 * size and customer level, and the view receives the page or an error message.
 */
package app.valrelin.view.profession;

import app.valrelin.base.Task;
import app.valrelin.entity.MyShoppingTotalPlatinumEntity;

public interface MyShoppingTotalContract {

  interface Presenter extends Task {
    /**
     * 加载列表
     */
    void loadList(int pageNum, int pageSize,int  customerLevel);
  }

  interface View2 {

    void showList(MyShoppingTotalPlatinumEntity.MsgsBean msgs);

    void showError(String msg);
  }

}
