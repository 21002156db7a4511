package me.dm7.barcodescanner.zxing;

public final class R {

    /* Attributes */
    public static final class attr {

        public static final int shouldScaleToFill = 0x7f0301c2;
    }

    /* Colors */
    public static final class color {

        public static final int viewfinder_border = 0x7f0500ef;
        public static final int viewfinder_laser = 0x7f0500f0;
        public static final int viewfinder_mask = 0x7f0500f1;
    }

    /* Integers */
    public static final class integer {

        public static final int viewfinder_border_length = 0x7f090015;
        public static final int viewfinder_border_width = 0x7f090016;
    }

    /* Styleables */
    public static final class styleable {

        public static final int[] BarcodeScannerView = {
                0x7f0301c2
        };
        public static final int BarcodeScannerView_shouldScaleToFill = 0x00000000;
    }
}
