/* Stand-in for the Tencent QQ SDK: the result listener of a share (nothing is reported here). */
package com.tencent.tauth;

public interface IUiListener {
}
