/*
 * Implements the detail presenter: each request method calls NetworkHelper or a JBCloud cloud
 * function and passes the outcome to the attached view through the matching callback. Methods
 * given show_pro can show the loading dialog first, and they hide it when the response arrives or
 * the request is skipped. Every response callback checks isViewAttached again, so a view that
 * detaches while a request is pending gets nothing. The count and tag lookups show no dialog and
 * drop failures without telling the view.
 */
package cn.ixrario.com.youle.detail.presenter;

import cn.ixrario.com.common.ui.mvp.MvpBasePresenter;
import cn.ixrario.com.youle.detail.fragment.model.GuideTaleRequest;
import cn.ixrario.com.youle.login.LeUserUtils;
import cn.ixrario.com.youle.net.NetworkHelper;
import cn.ixrario.com.youle.net.callback.ObjectCallback;
import cn.ixrario.com.youle.shoppingcat.model.request.GuideShopCatRequest;

import com.javabaas.javasdk.JBException;
import com.javabaas.javasdk.callback.JBCloudCallback;
import com.javabaas.javasdk.cloud.JBCloud;

import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.Nullable;

public class GuideTalePresenter extends MvpBasePresenter<GuideTaleContact.GuideTalelView> implements GuideTaleContact.GuideTalePre {
    @Override
    public void onTaleDetailRequest(GuideTaleRequest params, boolean show_pro) {
        // Stops before any work when no view is attached, since every later step reports to the
        // view.
        if(!isViewAttached())
            return;
        if (show_pro) {
            getView().showLoadingDialog();
        }
        // Two lookups run in a chain: first the user, then, only if that succeeds, the program for
        // the same uid, which is set on the user before the view receives it.
        NetworkHelper.INSTANCE.findUserById(params.uid, (success, user) -> {
            if(!isViewAttached())
                return;
            // The dialog is hidden as soon as the user lookup returns, before the program lookup
            // has finished.
            getView().hideLoadingDialog();
            if(success) {
                NetworkHelper.INSTANCE.findProgram(params.uid, (success1, program) -> {
                    if(!isViewAttached())
                        return;
                    // success1 is not checked; the program is set on the user exactly as the
                    // helper returns it.
                    user.setProgram(program);
                    getView().onTaleDetailSuccess(user);
                });
            }else {
                // A failure is reported with an empty message; this method never calls
                // onTaleDetailEmpty or onTaleDetailFail.
                getView().onTaleDetailError("");
            }
        });
    }

    @Override
    public void onTaleConcernRequest(GuideTaleRequest params, boolean show_pro) {
        if(!isViewAttached())
            return;
        if (show_pro) {
            getView().showLoadingDialog();
        }
        // Passing true asks the helper to add a follow; the outcome is judged by whether from is
        // non-null, not by the success flag.
        NetworkHelper.INSTANCE.addOrCancelFollow(params.uid, true, (success, from) -> {
            if(!isViewAttached())
                return;
            getView().hideLoadingDialog();
            if (null!=from){
                getView().onTaleConcernSuccess(true);
            }else{
                // The error is reported with a null message, so the view must handle a null
                // string.
                getView().onTaleConcernError(null);
            }
        });
    }

    @Override
    public void onTaleUnConcernRequest(GuideTaleRequest params, boolean show_pro) {
        if(!isViewAttached())
            return;
        if (show_pro) {
            getView().showLoadingDialog();
        }
        // Same helper call as the follow request but with false, and on a non-null reply the view
        // is told the new state is not followed.
        NetworkHelper.INSTANCE.addOrCancelFollow(params.uid, false, (success, from) -> {
            if(!isViewAttached())
                return;
            getView().hideLoadingDialog();
            if(null!=from){
                getView().onTaleUnConcernSuccess(false);
            }else {
                getView().onTaleUnConcernError(null);
            }
        });
    }

    @Override
    public void onTaleConcernStatusRequest(GuideTaleRequest params, boolean show_pro) {
        if(!isViewAttached())
            return;
        if (show_pro) {
            getView().showLoadingDialog();
        }
        // With no logged-in user there is no follower id to query, so the dialog is closed and the
        // view gets no callback.
        if(!LeUserUtils.INSTANCE.isLogin()) {
            getView().hideLoadingDialog();
            return;
        }
        // Asks whether the current user's object id follows params.uid.
        NetworkHelper.INSTANCE.queryIsFollow(LeUserUtils.INSTANCE.getCurrentUser().getObjectId(), params.uid, new ObjectCallback<String>() {
            @Override
            public void onResponse(boolean success, @Nullable String from) {
                if(!isViewAttached())
                    return;
                getView().hideLoadingDialog();
                // A non-null from means the query returned an answer, and the success flag is then
                // passed to the view as the isFocus value.
                if(null!=from){
                    getView().onTaleConcernStatusSuccess(success);
                }else {
                    getView().onTaleConcernStatusError("");
                }
            }
        });
    }

    @Override
    public void onAddShopCatRequest(boolean show_pro, GuideShopCatRequest params) {
        if(!isViewAttached())
            return;
        if (show_pro) {
            getView().showLoadingDialog();
        }
        // The cloud function arguments are built by renaming fields: programme_id goes under
        // "programId" and num under "amount".
        Map<String, Object> parames = new HashMap<>();
        parames.put("programId", params.programme_id);
        parames.put("amount", params.num);
        // Calls the "addCart" cloud function with null as the third argument; the result map and
        // exception are ignored, and only success decides the branch.
        JBCloud.cloudInBackground("addCart", parames, null , new JBCloudCallback() {
            @Override
            public void done(boolean success, Map<String, Object> result, JBException exception) {
                if(!isViewAttached())
                    return;
                getView().hideLoadingDialog();
                if(success) {
                    // On success the view receives null instead of an AddShopCatModel, so it must
                    // not dereference the argument.
                    getView().onAddShopCatSuccess(null);
                } else {
                    getView().onAddShopCatError("");
                }
            }
        });
    }

    @Override
    public void getFansCount(GuideTaleRequest params) {
        // There is no attach check or loading dialog before this call, and a failed lookup
        // produces no view callback.
        NetworkHelper.INSTANCE.getFansCount(params.uid, (success, from) -> {
            if (!isViewAttached())
                return;
            if (success) {
                getView().getFansCountSuccess(from);
            }
        });
    }

    @Override
    public void getFollowCount(GuideTaleRequest params) {
        // Same pattern as getFansCount: the count reaches the view only when success is true.
        NetworkHelper.INSTANCE.getFollowCount(params.uid, (success, from) -> {
            if (!isViewAttached())
                return;
            if (success) {
                getView().getFollowCountSuccess(from);
            }
        });
    }

    @Override
    public void getTags(GuideTaleRequest params) {
        NetworkHelper.INSTANCE.findUserTag(params.uid, (success, from) -> {
            if (!isViewAttached())
                return;
            if (success) {
                // The returned tags are copied into a new ArrayList before being handed to the
                // view.
                getView().getTagsSuccess(new java.util.ArrayList<>(from));
            }
        });
    }
}
