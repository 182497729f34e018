package com.holder.sdk.holdermanger.holder;

/**
 * Stand-in for the holder SDK's holder manager (com.holder.sdk): the screen (activity or fragment)
 * that owns holders. Its class is the holders' target class.
 */
public interface IHolderManager {
}
