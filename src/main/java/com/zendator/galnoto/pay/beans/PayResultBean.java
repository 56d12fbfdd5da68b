/*
 * Holds the outcome of a payment as plain getters and setters: a success flag, status and content
 * strings, and two nested objects, one with super-like counts and one with a vip time value.
 * Nothing here computes or checks values, and the reference fields stay null until something sets
 * them, so callers should test privilege and superLike before use.
 */
package com.zendator.galnoto.pay.beans;

import com.zendator.library.Utils.proguard.NotProguard;

public class PayResultBean implements NotProguard {

    private boolean success;
    private String status;
    private String content;
    private Privilege privilege;
    private SuperLike superLike;

    public SuperLike getSuperLike() {
        return superLike;
    }

    public void setSuperLike(SuperLike superLike) {
        this.superLike = superLike;
    }

    public Privilege getPrivilege() {
        return privilege;
    }

    public void setPrivilege(Privilege privilege) {
        this.privilege = privilege;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Two counters, number and today, each 0 until set.
     */
    public static class SuperLike implements NotProguard {
        private int number;
        private int today;

        public int getNumber() {
            return number;
        }

        public void setNumber(int number) {
            this.number = number;
        }

        public int getToday() {
            return today;
        }

        public void setToday(int today) {
            this.today = today;
        }
    }

    /**
     * Wraps a single long, vipTL, which is 0 until set.
     */
    public static class Privilege implements NotProguard{
        private long vipTL;

        public long getVipTL() {
            return vipTL;
        }

        public void setVipTL(long vipTL) {
            this.vipTL = vipTL;
        }
    }

}
