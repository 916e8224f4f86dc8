/*
 * Carries one immutable set of device, app and user fields for an analytics report, assembled
 * through the nested Builder. The Builder collects values through chained setters and fills uid
 * and appInfo from MyApplication globals when it is constructed. build() then copies all fourteen
 * fields into a new ReportParams. The fields are final and copied once, so changing or resetting a
 * Builder after build() leaves earlier ReportParams objects as they were.
 */
package main.opalyer.Root.analytics;

import main.opalyer.MyApplication;

public class ReportParams {

    private final String sourceName;
    private final String channelId;
    private final String deviceId;
    private final String uid;
    private final String osVersion;
    private final String deviceModel;
    private final String screenSize;
    private final String networkType;
    private final String imei;
    private final String packageName;
    private final String appVersion;
    private final String brand;
    private final String appInfo;
    private final String locale;

    /**
     * Builds from a fresh Builder, so the result holds the uid and appInfo read from MyApplication
     * at that moment, and every other field is null.
     */
    private ReportParams() {
        this(new Builder());
    }

    private ReportParams(Builder builder) {
        this.sourceName = builder.sourceName;
        this.channelId = builder.channelId;
        this.deviceId = builder.deviceId;
        this.uid = builder.uid;
        this.osVersion = builder.osVersion;
        this.deviceModel = builder.deviceModel;
        this.screenSize = builder.screenSize;
        this.networkType = builder.networkType;
        this.imei = builder.imei;
        this.packageName = builder.packageName;
        this.appVersion = builder.appVersion;
        this.brand = builder.brand;
        this.appInfo = builder.appInfo;
        this.locale = builder.locale;
    }

    public String getSourceName() {
        return sourceName;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getUid() {
        return uid;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public String getDeviceModel() {
        return deviceModel;
    }

    public String getScreenSize() {
        return screenSize;
    }

    public String getNetworkType() {
        return networkType;
    }

    public String getImei() {
        return imei;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getBrand() {
        return brand;
    }

    public String getAppInfo() {
        return appInfo;
    }

    /**
     * Each setter stores its argument, null included, and returns this so calls can be chained.
     * The fields are package-private, so code in the same package can also assign them directly.
     */
    public static final class Builder {

	    String sourceName;
	    String channelId;
	    String deviceId;
	    /**
	     * Captured when the Builder is created, not at build(). A login change after that is not
	     * seen unless setUid is called.
	     */
	    String uid=MyApplication.userData.login.uid;
	    String osVersion;
	    String deviceModel;
	    String screenSize;
	    String networkType;
	    String imei;
	    String packageName;
	    String appVersion;
	    String brand;
	    /**
	     * Filled from the app's channel name at construction. The Builder has no setter for it, so
	     * outside direct package access this initializer is its only source.
	     */
	    String appInfo= MyApplication.appInfo.getChannelName(MyApplication.AppContext);
	    String locale;

        public Builder setSourceName(String sourceName) {
            this.sourceName = sourceName;
            return this;
        }

        public Builder setChannelId(String channelId) {
            this.channelId = channelId;
            return this;
        }

        public Builder setDeviceId(String deviceId) {
            this.deviceId = deviceId;
            return this;
        }

        public Builder setUid(String uid) {
            this.uid = uid;
            return this;
        }

        public Builder setOsVersion(String osVersion) {
            this.osVersion = osVersion;
            return this;
        }

        public Builder setDeviceModel(String deviceModel) {
            this.deviceModel = deviceModel;
            return this;
        }

        public Builder setScreenSize(String screenSize) {
            this.screenSize = screenSize;
            return this;
        }

        public Builder setNetworkType(String networkType) {
            this.networkType = networkType;
            return this;
        }

        public Builder setImei(String imei) {
            this.imei = imei;
            return this;
        }

        public Builder setPackageName(String packageName) {
            this.packageName = packageName;
            return this;
        }

        public Builder setAppVersion(String appVersion) {
            this.appVersion = appVersion;
            return this;
        }

        public Builder setBrand(String brand) {
            this.brand = brand;
            return this;
        }

		public Builder setLocale(String locale) {
			this.locale = locale;
			return this;
		}

		/**
		 * Can be called more than once. Each call returns a new ReportParams holding the builder's
		 * values at that moment.
		 */
		public ReportParams build() {
            return new ReportParams(this);
        }

	    /**
	     * Nulls twelve fields of the builder passed in, which need not be this one. appInfo and
	     * locale keep their values. uid is nulled too, so a reused builder no longer carries the
	     * login uid until setUid is called.
	     */
	    public void reset(final Builder builder){
	    	builder.sourceName=null;
	    	builder.channelId=null;
	    	builder.deviceId=null;
	    	builder.uid=null;
	    	builder.osVersion=null;
	    	builder.deviceModel=null;
	    	builder.screenSize=null;
	    	builder.networkType=null;
	    	builder.imei=null;
	    	builder.packageName=null;
	    	builder.appVersion=null;
	    	builder.brand=null;
	    }
    }

}
