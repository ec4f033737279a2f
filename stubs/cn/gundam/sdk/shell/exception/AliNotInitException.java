// Stand-in for the channel SDK's exception of the same name.
package cn.gundam.sdk.shell.exception;

public class AliNotInitException extends Exception {
}
