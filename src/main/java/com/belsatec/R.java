package com.belsatec;

public final class R {
    public static final class attr {
    }
    public static final class drawable {
        public static final int d_aud=0x7f020000;
        public static final int d_bmw=0x7f020001;
        public static final int d_bnz=0x7f020002;
        public static final int d_btl=0x7f020003;
        public static final int d_est=0x7f020004;
        public static final int d_fer=0x7f020005;
        public static final int d_fod=0x7f020006;
        public static final int d_hon=0x7f020007;
        public static final int d_lam=0x7f020008;
        public static final int d_lex=0x7f020009;
        public static final int d_por=0x7f02000a;
        public static final int d_rol=0x7f02000b;
        public static final int d_vol=0x7f02000c;
        public static final int icon=0x7f02000d;
        public static final int icon_msg=0x7f02000e;
        public static final int icon_start=0x7f02000f;
        public static final int icon_tel=0x7f020010;
        public static final int icon_txt_msg=0x7f020011;
        public static final int icon_txt_tel=0x7f020012;
        public static final int icon_txt_web=0x7f020013;
        public static final int icon_web=0x7f020014;
        public static final int m_aud=0x7f020015;
        public static final int m_bmw=0x7f020016;
        public static final int m_bnz=0x7f020017;
        public static final int m_btl=0x7f020018;
        public static final int m_est=0x7f020019;
        public static final int m_fer=0x7f02001a;
        public static final int m_fod=0x7f02001b;
        public static final int m_hon=0x7f02001c;
        public static final int m_lam=0x7f02001d;
        public static final int m_lex=0x7f02001e;
        public static final int m_por=0x7f02001f;
        public static final int m_rol=0x7f020020;
        public static final int m_vol=0x7f020021;
        public static final int p_aud=0x7f020022;
        public static final int p_bmw=0x7f020023;
        public static final int p_bnz=0x7f020024;
        public static final int p_btl=0x7f020025;
        public static final int p_est=0x7f020026;
        public static final int p_fer=0x7f020027;
        public static final int p_fod=0x7f020028;
        public static final int p_hon=0x7f020029;
        public static final int p_lam=0x7f02002a;
        public static final int p_lex=0x7f02002b;
        public static final int p_por=0x7f02002c;
        public static final int p_rol=0x7f02002d;
        public static final int p_vol=0x7f02002e;
        public static final int sub_bbg_=0x7f02002f;
    }
    public static final class id {
        public static final int etAccuracy=0x7f050005;
        public static final int etAltitude=0x7f050007;
        public static final int etBearing=0x7f050008;
        public static final int etLatitude=0x7f050004;
        public static final int etLongitude=0x7f050003;
        public static final int etNmea0183=0x7f05000b;
        public static final int etSatellites=0x7f05000a;
        public static final int etSpeed=0x7f050006;
        public static final int etStatus=0x7f050009;
        public static final int flayout=0x7f050000;
        public static final int llayout=0x7f050002;
        public static final int txtlayout=0x7f050001;
    }
    public static final class layout {
        public static final int drawmain=0x7f030000;
        public static final int main=0x7f030001;
    }
    public static final class string {
        public static final int app_name=0x7f040001;
        public static final int hello=0x7f040000;
    }
}
