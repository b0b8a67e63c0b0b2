// Stand-in for ByteDance's convert SDK entry point BDConvert (com.bytedance.ads), which no registry serves.
package com.bytedance.ads.convert;

public final class BDConvert {
    public static final BDConvertConfig config = new BDConvertConfig();

    private BDConvert() {
    }
}
