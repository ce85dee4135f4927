/* Stand-in for the UC store SDK: a call that needs an activity got none. */
package cn.uc.gamesdk.exception;

public class AliLackActivityException extends Exception {
}
