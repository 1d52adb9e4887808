/*
 * Mutable holder for three lists of BannerModel, HotRecomModel and Sxbb entries; each setter keeps
 * the given List instance, each getter returns it, and all three are null until set.
 */
package com.quatavio.forhx.hxcsfw.Model;

import java.util.List;

public class FristsModel {

    private List<BannerModel> lbt;

    private List<HotRecomModel> rdtj;

    private List<Sxbb> sxbb;

    public void setLbt(List<BannerModel> lbt) {
        this.lbt = lbt;
    }
    public List<BannerModel> getLbt() {
        return lbt;
    }

    public void setRdtj(List<HotRecomModel> rdtj) {
        this.rdtj = rdtj;
    }
    public List<HotRecomModel> getRdtj() {
        return rdtj;
    }

    public void setSxbb(List<Sxbb> sxbb) {
        this.sxbb = sxbb;
    }
    public List<Sxbb> getSxbb() {
        return sxbb;
    }

}
