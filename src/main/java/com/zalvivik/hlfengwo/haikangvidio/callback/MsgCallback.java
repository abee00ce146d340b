/*
 * Receives each reqResList outcome as a result code plus its payload.
 */
package com.zalvivik.hlfengwo.haikangvidio.callback;

/**
 * 资源请求的结果回调：msgId见ResourceControl，data为资源列表或null。在请求所在的工作线程上调用。
 */
public interface MsgCallback {
	void onMsg(int msgId, Object data);
}
