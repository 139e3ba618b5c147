/*
 * Singleton that hands out ServiceApi proxies: getInstance creates the one instance lazily, and
 * createService asks CustomRetrofit for a Retrofit bound to the given base URL and builds the
 * proxy from it.
 */
package com.galdarix.lib.login.net;

import community.haier.com.base.basenet.CustomRetrofit;

public class RetrofitLogin {

    private static RetrofitLogin instance;

    private RetrofitLogin (){
        CustomRetrofit.getInstance();
    }


    public static synchronized RetrofitLogin getInstance() {

        if (instance == null) {
            synchronized (RetrofitLogin.class) {
                if (instance == null) {
                    instance = new RetrofitLogin();
                }
            }
        }
        return instance;
    }


    public ServiceApi createService(String url){
        return CustomRetrofit.getInstance().buildRetrofit(url).create(ServiceApi.class);
    }

}
