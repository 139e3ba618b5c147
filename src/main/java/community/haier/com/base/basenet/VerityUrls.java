/*
 * Eagerly created singleton holding four host strings that CustomRetrofit's hostname verifier
 * reads on every handshake, so they must be set before the first connection and can be changed
 * later. Each field stays null until its setter is called.
 */
package community.haier.com.base.basenet;

public class VerityUrls {

    private String firstUrl;
    private String secondUrl;
    private String thirdUrl;
    private String fourthUrl;
    private static VerityUrls instance = new VerityUrls();

    private VerityUrls() {

    }

    public static VerityUrls getInstance() {
        return instance;
    }

    public String getSecondUrl() {
        return secondUrl;
    }

    public String getFirstUrl() {
        return firstUrl;
    }

    public String getFourthUrl() {
        return fourthUrl;
    }

    public String getThirdUrl() {
        return thirdUrl;
    }

    /**
     * Aliases: main, backup, standby and fallback return the first, second, third and fourth
     * fields.
     */
    public String getMainHost() { return firstUrl; }
    public String getBackupHost() { return secondUrl; }
    public String getStandbyHost() { return thirdUrl; }
    public String getFallbackHost() { return fourthUrl; }

    public void setSecondUrl(String secondUrl) {
        this.secondUrl = secondUrl;
    }

    public void setFirstUrl(String firstUrl) {
        this.firstUrl = firstUrl;
    }

    public void setFourthUrl(String fourthUrl) {
        this.fourthUrl = fourthUrl;
    }

    public void setThirdUrl(String thirdUrl) {
        this.thirdUrl = thirdUrl;
    }
}
