/*
 * Singleton whose profile provider builds a chat user from the local cache. On every call, getUser
 * creates a new EaseUser for the given chat id and fills its nickname and avatar from
 * LocalSPUserInfoManager.
 */
package cn.ixrario.com.youle.im;

import cn.ixrario.com.youle.im.domain.EaseUser;
import cn.ixrario.com.youle.login.LocalSPUserInfoManager;

/**
 * 聊天界面的用户资料入口：按环信id取昵称和头像。
 * 资料来自本地缓存LocalSPUserInfoManager（进入聊天或查询用户时写入）。
 */
public class EaseUI {

    private static final EaseUI INSTANCE = new EaseUI();

    private final EaseUserProfileProvider userProfileProvider = new EaseUserProfileProvider() {
        @Override
        public EaseUser getUser(String username) {
            LocalSPUserInfoManager manager = LocalSPUserInfoManager.getInstance();
            // A new object is built on each call, so changes to the cache show up the next time a
            // row asks for the user.
            EaseUser user = new EaseUser(username);
            user.setNick(manager.getNickNameById(username));
            user.setAvatar(manager.getHXImgUrlById(username));
            return user;
        }
    };

    private EaseUI() {
    }

    public static EaseUI getInstance() {
        return INSTANCE;
    }

    public EaseUserProfileProvider getUserProfileProvider() {
        return userProfileProvider;
    }

    /**
     * 用户资料提供者
     */
    public interface EaseUserProfileProvider {
        /**
         * @param username 环信id
         * @return 用户资料，没有缓存时昵称和头像为空串
         */
        EaseUser getUser(String username);
    }
}
