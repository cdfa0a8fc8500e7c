// Stands in for GSYVideoPlayer's PlayerFactory (not served).
package com.shuyu.gsyvideoplayer.player;

/**
 * Chooses which player manager plays videos; IjkPlayerManager unless set.
 */
public class PlayerFactory {

    private static Class<? extends IPlayerManager> sPlayerManager;

    public static void setPlayManager(Class<? extends IPlayerManager> playManager) {
        sPlayerManager = playManager;
    }

    public static IPlayerManager getPlayManager() {
        if (sPlayerManager == null) {
            sPlayerManager = IjkPlayerManager.class;
        }
        try {
            return sPlayerManager.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create " + sPlayerManager.getName(), e);
        }
    }
}
