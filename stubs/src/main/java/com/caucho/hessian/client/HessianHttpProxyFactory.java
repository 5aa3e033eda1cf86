package com.caucho.hessian.client;

/**
 * Stand-in for the factory of an Android port of Hessian, which no registry here serves. It adds
 * nothing, so com.caucho:hessian's HessianProxyFactory does the work.
 */
public class HessianHttpProxyFactory extends HessianProxyFactory {
}
