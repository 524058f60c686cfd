/*
 * Stand-in for the cloud image storage SDK's PutExtra (com.qiniu.io): extra upload options. The
 * app sets none.
 */
package com.qiniu.io;

public class PutExtra {
}
