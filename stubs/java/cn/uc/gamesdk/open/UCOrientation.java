/* Stand-in for the UC store SDK: the screen orientation of the game. */
package cn.uc.gamesdk.open;

public enum UCOrientation {
    LANDSCAPE
}
