/*
 * Lists and removes the user's bank cards through one shared instance. The list body is the
 * session's base parameters. Removal builds its own map of userid, token, bank_id and card_id.
 * Both builders encrypt before returning, so the public methods post the result as it is.
 */
package com.garnoza.a37e_mall.api;

import android.content.Context;

import com.zalterel.utils.LogUtils;
import com.zalterel.utils.ResponseCallback;
import com.zalterel.utils.VolleyUtils;
import com.garnoza.a37e_mall.util.UiHelper;

import java.util.HashMap;
import java.util.Map;

public class BankApi {
    /**
     * Created by the first getInstance call and shared after that; it keeps no per-call state.
     */
    private static BankApi instance;
    private BankApi(){

    }

    public static BankApi getInstance(){
        if(instance == null){
            instance = new BankApi();
        }
        return instance;
    }

    public void getBankList(
            Context context,
            ResponseCallback responseCallback
    ){
        // The map arrives already encrypted from the builder.
        Map<String, String> params = buildBankListParams(context);
        String url = "https://api.shop.example/api/bank/bank_list";
        VolleyUtils.postForm(
                context,
                url,
                params,
                responseCallback
        );
    }

    private Map<String, String> buildBankListParams(Context context){
        UserSession userSession = UserSession.getInstanceNoContext();
        HashMap<String, String> baseParams = userSession.getBaseParams();
        return UiHelper.encryptParams(baseParams,true);
    }

    public void removeBank(
            Context context,
            String cardId,
            String bankId,
            ResponseCallback responseCallback
    ){
        String url = "https://api.shop.example/api/bank/bank_remove";
        VolleyUtils.postForm(
                context,
                url,
                buildRemoveBankParams(context,cardId,bankId),
                responseCallback
        );
    }

    private Map<String, String> buildRemoveBankParams(
            Context context,
            String cardId,
            String bankId
    ){
        // Built from scratch rather than from getBaseParams; the user id becomes a string through
        // concatenation, and the map is logged before encryption.
        HashMap<String,String> delMap = new HashMap<>();
        UserSession userSession = UserSession.getInstance(context);
        delMap.put("userid",userSession.getUserId()+"");
        delMap.put("token",userSession.getToken());
        delMap.put("bank_id",bankId);
        delMap.put("card_id",cardId);
        LogUtils.logWithTag("initDelMap",delMap.toString());
        return UiHelper.encryptParams(delMap,true);
    }
}
