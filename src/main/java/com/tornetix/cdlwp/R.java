package com.tornetix.cdlwp;

public final class R {
    public static final class array {
        public static final int effect=0x7f070004;
        public static final int effect_values=0x7f070005;
        public static final int fpsitems=0x7f070006;
        public static final int fpsitems_values=0x7f070007;
        public static final int speeditems=0x7f070002;
        public static final int speeditems_values=0x7f070003;
        public static final int textureitems=0x7f070000;
        public static final int textureitems_values=0x7f070001;
    }
    public static final class attr {
    }
    public static final class drawable {
        public static final int a=0x7f020000;
        public static final int aa=0x7f020001;
        public static final int b=0x7f020002;
        public static final int c=0x7f020003;
        public static final int d=0x7f020004;
        public static final int dd=0x7f020005;
        public static final int e=0x7f020006;
        public static final int f=0x7f020007;
        public static final int g=0x7f020008;
        public static final int h=0x7f020009;
        public static final int i_3d=0x7f02000a;
        public static final int i_al=0x7f02000b;
        public static final int i_alp=0x7f02000c;
        public static final int i_cd=0x7f02000d;
        public static final int i_cdp=0x7f02000e;
        public static final int i_gf=0x7f02000f;
        public static final int i_gfp=0x7f020010;
        public static final int i_ip=0x7f020011;
        public static final int i_ipp=0x7f020012;
        public static final int i_mc=0x7f020013;
        public static final int i_nr=0x7f020014;
        public static final int i_pl=0x7f020015;
        public static final int i_plp=0x7f020016;
        public static final int i_rate=0x7f020017;
        public static final int i_rr=0x7f020018;
        public static final int i_rrp=0x7f020019;
        public static final int i_ru=0x7f02001a;
        public static final int i_sr=0x7f02001b;
        public static final int i_ss=0x7f02001c;
        public static final int i_us=0x7f02001d;
        public static final int icon=0x7f02001e;
        public static final int ii=0x7f02001f;
        public static final int lwp_thumbnail=0x7f020020;
    }
    public static final class id {
        public static final int container=0x7f080003;
        public static final int image_container1=0x7f080000;
        public static final int imageView1=0x7f080001;
        public static final int seekBarPrefBarContainer1=0x7f080007;
        public static final int seekBarPrefBarContainer2=0x7f08000b;
        public static final int seekBarPrefBarContainer3=0x7f08000f;
        public static final int seekBarPrefUnitsLeft1=0x7f080006;
        public static final int seekBarPrefUnitsLeft2=0x7f08000a;
        public static final int seekBarPrefUnitsLeft3=0x7f08000e;
        public static final int seekBarPrefUnitsRight1=0x7f080004;
        public static final int seekBarPrefUnitsRight2=0x7f080008;
        public static final int seekBarPrefUnitsRight3=0x7f08000c;
        public static final int seekBarPrefValue1=0x7f080005;
        public static final int seekBarPrefValue2=0x7f080009;
        public static final int seekBarPrefValue3=0x7f08000d;
        public static final int textView1=0x7f080002;
    }
    public static final class layout {
        public static final int installlwp=0x7f030000;
        public static final int main=0x7f030001;
        public static final int otherapps1=0x7f030002;
        public static final int otherapps10=0x7f030003;
        public static final int otherapps11=0x7f030004;
        public static final int otherapps12=0x7f030005;
        public static final int otherapps13=0x7f030006;
        public static final int otherapps14=0x7f030007;
        public static final int otherapps15=0x7f030008;
        public static final int otherapps16=0x7f030009;
        public static final int otherapps17=0x7f03000a;
        public static final int otherapps18=0x7f03000b;
        public static final int otherapps19=0x7f03000c;
        public static final int otherapps2=0x7f03000d;
        public static final int otherapps3=0x7f03000e;
        public static final int otherapps4=0x7f03000f;
        public static final int otherapps5=0x7f030010;
        public static final int otherapps6=0x7f030011;
        public static final int otherapps7=0x7f030012;
        public static final int otherapps8=0x7f030013;
        public static final int otherapps9=0x7f030014;
        public static final int rate=0x7f030015;
        public static final int seek_bar_preference1=0x7f030016;
        public static final int seek_bar_preference2=0x7f030017;
        public static final int seek_bar_preference3=0x7f030018;
    }
    public static final class raw {
        public static final int fboframef=0x7f050000;
        public static final int fboframev=0x7f050001;
        public static final int polygonf=0x7f050002;
        public static final int polygonv=0x7f050003;
        public static final int touchf=0x7f050004;
    }
    public static final class string {
        public static final int app_name=0x7f060000;
        public static final int description=0x7f060002;
        public static final int install=0x7f06000c;
        public static final int lwp_description=0x7f060004;
        public static final int lwp_label=0x7f060003;
        public static final int oa1=0x7f06000f;
        public static final int oa10=0x7f060018;
        public static final int oa11=0x7f060019;
        public static final int oa12=0x7f06001a;
        public static final int oa13=0x7f06001b;
        public static final int oa14=0x7f06001c;
        public static final int oa15=0x7f06001d;
        public static final int oa16=0x7f06001e;
        public static final int oa17=0x7f06001f;
        public static final int oa18=0x7f060020;
        public static final int oa19=0x7f060021;
        public static final int oa2=0x7f060010;
        public static final int oa3=0x7f060011;
        public static final int oa4=0x7f060012;
        public static final int oa5=0x7f060013;
        public static final int oa6=0x7f060014;
        public static final int oa7=0x7f060015;
        public static final int oa8=0x7f060016;
        public static final int oa9=0x7f060017;
        public static final int other_apps=0x7f06000d;
        public static final int rate=0x7f06000e;
        public static final int recommended_links=0x7f060006;
        public static final int s1=0x7f060008;
        public static final int s2=0x7f060009;
        public static final int s3=0x7f06000a;
        public static final int s4=0x7f06000b;
        public static final int service_label=0x7f060001;
        public static final int settings=0x7f060007;
        public static final int settings_title=0x7f060005;
    }
    public static final class xml {
        public static final int mainmenuicon=0x7f040000;
        public static final int preferences=0x7f040001;
        public static final int wallpaper=0x7f040002;
    }
}
