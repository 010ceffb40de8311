/*
 * Declares no members, so it holds no xml resource ids.
 */
package com.welrovan.toolboxlib;

public final class R$xml {
}
