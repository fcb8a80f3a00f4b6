package com.dzrecharge.bean;

import java.io.Serializable;

/**
 * Stand-in for the pay SDK's (com.dzrecharge) Alipay WAP order, handed to the Alipay WAP page.
 */
public class OrderBeanAliWapPay implements Serializable {
}
