// Stand-in for the channel SDK's event receiver (the channel's pay/login SDK can't be had):
// the SDK answers through the receiver's methods marked @Subscribe(event = N).
package cn.gundam.sdk.shell.even;

public abstract class SDKEventReceiver {
}
