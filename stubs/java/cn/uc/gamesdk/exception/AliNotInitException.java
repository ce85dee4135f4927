/* Stand-in for the UC store SDK: a call before the SDK was initialised. */
package cn.uc.gamesdk.exception;

public class AliNotInitException extends Exception {
}
