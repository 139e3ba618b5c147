/*
 * Nests two empty static classes, one inside the other, with no members.
 */
package community.haier.com.base.basenet;

public class RefreshUserInfo {

    public static class GetDevlistInfoBean {

        public static class SctxBean {
        }

    }
}
