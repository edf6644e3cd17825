// Stand-in for the Tencent X5 web SDK (com.tencent.smtt): a certificate error of a page.
package com.tencent.smtt.export.external.interfaces;

public interface SslError {
}
