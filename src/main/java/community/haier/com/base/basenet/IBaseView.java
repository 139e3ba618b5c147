/*
 * onFailure reports a failed request by its type and a message.
 */
package community.haier.com.base.basenet;

/**
 * 网络请求界面的基础接口：请求失败时回调失败的接口名与说明。
 */
public interface IBaseView {

    void onFailure(String type, String message);
}
