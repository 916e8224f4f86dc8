package main.opalyer.Data;

import android.content.Context;

/**
 * Which server environment the app talks to. init derives it from the config address the way
 * the config request does: "test" in the address is the test environment, "debug" the dev one,
 * anything else the release one. webBase, serverType and resourceEnv "0" mean test hosts.
 */
public class AppDevEnvironment {
    public static final String ENV_DEV = "dev";
    public static final String ENV_TEST = "test";
    public static final String ENV_TEST_FORMAL = "test_formal";
    public static final String ENV_SANDBOX = "sandbox";
    public static final String ENV_PRE_RELEASE = "pre_release";
    public static final String ENV_RELEASE = "release";

    public String environmentName = ENV_RELEASE;
    public String webBase = "1";
    public String serverType = "1";
    public String resourceEnv = "1";

    public void init(Context context) {
        String url = OrgConfigPath.orgBaseUrl;
        if (url.contains("test")) {
            environmentName = ENV_TEST;
        } else if (url.contains("debug")) {
            environmentName = ENV_DEV;
        } else {
            environmentName = ENV_RELEASE;
        }
    }

    public boolean isDev() {
        return ENV_DEV.equals(environmentName);
    }

    public boolean isDevEnv() {
        return isDev();
    }

    public boolean isDebug() {
        return isDev();
    }

    public boolean isTest() {
        return ENV_TEST.equals(environmentName);
    }

    public boolean isTestEnv() {
        return isTest();
    }

    public boolean isTestEnvironment() {
        return isTest();
    }

    public boolean isTestFormal() {
        return ENV_TEST_FORMAL.equals(environmentName);
    }

    public boolean isSandbox() {
        return ENV_SANDBOX.equals(environmentName);
    }

    public boolean isPreRelease() {
        return ENV_PRE_RELEASE.equals(environmentName);
    }

    public boolean isRelease() {
        return ENV_RELEASE.equals(environmentName);
    }
}
