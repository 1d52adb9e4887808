/*
 * Mutable holder for seven lists and an int sum with plain getters and setters, plus clearModel to
 * blank every field in one call.
 */
package com.quatavio.forhx.hxcsfw.Model;

import java.util.List;

public class HotInitModel {

    private List<Lbt> lbt;

    private List<Rdtj> rdtj;

    private int sum;

    private List<Sxbb> sxbb;

    private List<Top> top;

    /**
     * wbdt and wbtop share the element type Wbtop but are separate fields, each with its own
     * getter and setter.
     */
    private List<Wbtop> wbdt;

    private List<Wbtop> wbtop;

    private List<Xttop> xttop;

    public void setLbt(List<Lbt> lbt) {
        this.lbt = lbt;
    }
    public List<Lbt> getLbt() {
        return lbt;
    }

    public void setRdtj(List<Rdtj> rdtj) {
        this.rdtj = rdtj;
    }
    public List<Rdtj> getRdtj() {
        return rdtj;
    }

    public void setSum(int sum) {
        this.sum = sum;
    }
    public int getSum() {
        return sum;
    }

    public void setSxbb(List<Sxbb> sxbb) {
        this.sxbb = sxbb;
    }
    public List<Sxbb> getSxbb() {
        return sxbb;
    }

    public void setTop(List<Top> top) {
        this.top = top;
    }
    public List<Top> getTop() {
        return top;
    }

    public void setWbtop(List<Wbtop> wbtop) {
        this.wbtop = wbtop;
    }
    public List<Wbtop> getWbtop() {
        return wbtop;
    }

    public void setXttop(List<Xttop> xttop) {
        this.xttop = xttop;
    }
    public List<Xttop> getXttop() {
        return xttop;
    }

    public List<Wbtop> getWbdt() {
        return wbdt;
    }

    public void setWbdt(List<Wbtop> wbdt) {
        this.wbdt = wbdt;
    }

    /**
     * Sets each of the seven lists back to null and sum to -1 rather than Java's default 0, so
     * after clearing, sum == -1 tells a cleared object from a fresh one whose sum is 0.
     */
    public void clearModel(){
        this.setLbt(null);
        this.setRdtj(null);
        this.setSum(-1);
        this.setSxbb(null);
        this.setTop(null);
        this.setWbtop(null);
        this.setWbdt(null);
        this.setXttop(null);
    }
}
