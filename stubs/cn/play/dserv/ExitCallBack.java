// Stand-in for the store service's exit callback.
package cn.play.dserv;

public interface ExitCallBack{

	void exit();

	void cancel();
}
