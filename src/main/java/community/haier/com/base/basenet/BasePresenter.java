package community.haier.com.base.basenet;

import rx.subscriptions.CompositeSubscription;

/**
 * @see IBasePresenter
 */
public abstract class BasePresenter<T extends IBaseView> implements IBasePresenter<T> {

    /**
     * A {@link CompositeSubscription} to unsubscribe {@link rx.Subscription}s.
     * {@link CompositeSubscription} can be a better choice than a simple {@link rx.Subscription} if you need to unsubscribe multiple
     * {@link rx.Subscription}s at the same time.
     */
    public CompositeSubscription subscriptions;
    @Override
    public void attachView(T view) {
        subscriptions = new CompositeSubscription();
    }


    @Override
    public void detachView() {
        subscriptions.unsubscribe();
        subscriptions = null;
    }

    /**
     * 运行时异常 如果IViewBase没添加会抛出改异常
     * android开发中 捕捉改异常 说明preseneter没有绑定View
     */
    public static class BaseViewNotAttachedException extends RuntimeException {
        public BaseViewNotAttachedException() {
            super("Please call IBasePresenter.attachView(IBase) before"
                    + " requesting data to the IBasePresenter");
        }
    }
}
