/*
 * Holds one static, non-final string key that any code may reassign.
 */
package com.mitera.hunter;

public class ReceiverConfig {

    public static String receiverUncollectGeek = "receiver_uncollect_geek";

}
