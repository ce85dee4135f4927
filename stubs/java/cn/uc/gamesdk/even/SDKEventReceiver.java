/* Stand-in for the UC store SDK: the base of the objects that take its events. */
package cn.uc.gamesdk.even;

public abstract class SDKEventReceiver {
}
