// Stand-in for the unserved library ConvenientBanner (com.bigkoo.convenientbanner): only the members this app calls.
package com.bigkoo.convenientbanner.holder;

/**
 * Makes a new Holder for each banner page. The result is declared as Object so that creators
 * returning Holder or Object both fit; ConvenientBanner casts it to Holder.
 */
public interface CBViewHolderCreator {

    Object createHolder();
}
