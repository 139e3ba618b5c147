/*
 * Presenters hold their view between attachView and detachView.
 */
package community.haier.com.base.basenet;

/**
 * Presenter 的基础接口：绑定与解绑界面。
 */
public interface IBasePresenter<T extends IBaseView> {

    void attachView(T view);

    void detachView();
}
