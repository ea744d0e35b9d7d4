/*
 * Enumerates the configuration keys, and the constructor chosen for each constant fixes how its
 * value is resolved. A value can come straight from an Android resource, or from a web-config
 * override stored in preferences with the resource as fallback. It can also come from a URL
 * template filled with a domain key, from a proxy that rewrites the resource value, or be gated by
 * a parent boolean key. Config reads values only through the configValueResolver field. Constants
 * are built in declaration order, and some constructors read other keys immediately, so the order
 * of declarations matters.
 */
package eu.ralravik.RalraVik_cz.config;

import eu.ralravik.RalraVik_cz.App;
import eu.ralravik.RalraVik_cz.R;
import eu.ralravik.RalraVik_cz.data.webConfig.ConfigEntity;

public enum Keys {

    // ------------------txt resolvers------------------

    APP_NAME(R.string.app_name),
    DEFAULT_APP_LOCALE(R.string.config_default_app_locale),
    LANGUAGE(R.string.config_language),
    LANGUAGE_ID(R.integer.config_languageId),
    APP_GIT_VERSION(R.string.config_appGitVersion),

    //---------------Data URLs----------------
    DATA_DOMAIN(R.string.data_domain, ConfigEntity.ConfigTypes.DATA_DOMAIN_OVERRIDE),
    DATA_DOMAIN_FALLBACK(R.string.data_domain_fallback),
    DATA_URL_TEMPLATE(R.string.data_url_template),
    AFFILIATE_URL_TEMPLATE(R.string.affiliate_url_template),
    SEARCH_TOP_QUERY_URL_TEMPLATE(R.string.search_top_query_url_template),

    //---------------Derived URLs----------------
    DATA_URL(new UrlValueResolver(Keys.DATA_URL_TEMPLATE,DATA_DOMAIN)),
    /**
     * Each URL resolver reads its template key once, while the constant is being constructed, so
     * the template key must be declared above it. The domain key is looked up again on every
     * getString, so a web override of DATA_DOMAIN is picked up by these URLs. Only getString works
     * on them.
     */
    DATA_URL_CONFIG_FEED(new UrlValueResolver(Keys.DATA_URL_TEMPLATE, DATA_DOMAIN)),
    /**
     * Built on the fallback domain rather than DATA_DOMAIN, and that key is resource-only, so this
     * URL does not follow the web override.
     */
    DATA_ALTER_URL_CONFIG_FEED(new UrlValueResolver(Keys.DATA_URL_TEMPLATE, DATA_DOMAIN_FALLBACK)),
    LINK_AFFILIATE(new UrlValueResolver(Keys.AFFILIATE_URL_TEMPLATE,DATA_DOMAIN)),
    SEARCH_TOP_QUERY_URL(new UrlValueResolver(SEARCH_TOP_QUERY_URL_TEMPLATE,DATA_DOMAIN)),

    SHARE_DOMAIN(R.string.share_domain, ConfigEntity.ConfigTypes.DATA_SHARE_DOMAIN),

    CALENDAR_RANGE(R.string.config_calendarRange),

    PROJECT_TYPE(R.string.config_projectType),
    PROJECT_NAME(R.string.config_projectName),
    PROJECT_ID(R.string.config_projectId),
    PARENT_PROJECT_ID(R.string.config_parentProjectId),
    BOOKMAKER_ID(R.string.config_bookmakerId, ConfigEntity.ConfigTypes.ODDS_BOOKMAKER_ID),
    LSID_PARENT_PROJECT_ID(R.string.config_lsidParentProjectId),

    ZONE_MAIN(R.string.config_zoneMain),
    ZONE_DETAIL(R.string.config_zoneDetail),

    BANNER_AD_UNIT_ID(R.string.config_banner_ad_unit_id),
    BANNER_AD_UNIT_ID_DETAIL(R.string.config_banner_ad_unit_detail_id),
    BANNER_AD_UNIT_ID_TEST(R.string.config_banner_ad_unit_test_id),
    BANNER_URL(R.string.config_banner_url),
    BANNER_CLICK_URL_PATTERN(R.string.config_banner_click_url_pattern),

    GA_CODE(R.string.config_ga_trackingId),
    FEED_SIGN(R.string.config_feedSign),

    /**
     * Parent switch for the gated odds keys below and itself overridable from web config. A value
     * of "0" makes every key declared with ODDS_ENABLE as parent read false, whatever its own
     * value.
     */
    ODDS_ENABLE(R.string.config_odds_enable, ConfigEntity.ConfigTypes.ODDS_ENABLE),

    ODDS_FORMAT(R.string.config_oddsFormat),
    ODDS_FORMATS(R.string.config_oddsFormats),

    UPDATE_INTERVAL(R.string.config_updaterInterval),

    STORAGE_DIRECTORY(R.string.config_storageDirectory),
    STORAGE_DIRECTORY_IMAGE(R.string.config_storageDirectoryImage),
    LINK_IMAGE(R.string.config_link_image),
    LINK_BOOKAMKER_IMAGE(R.string.config_link_bookmaker_image),
    /**
     * The resource value goes through a proxy that appends an underscore and the application
     * package name. For example, resource "apk" in package "a.b" yields "apk_a.b". The package
     * name is fetched on each read.
     */
    STORAGE_DIRECTORY_CUSTOM_APK(new ResourceConfigValueResolver(R.string.config_storageDirectoryCustomApk), new ConfigValueResolverWrapper.ConfigValueResolverProxy() {
        @Override
        public String getString(String value) {
            return value + "_" +App.getInstance().getPackageName();
        }
    }),

    EVENT_DETAIL_PARTICIPANT_IMAGE_SMALLER_SIZE(R.string.config_event_detail_participant_image_smaller_size),
    EVENT_DETAIL_PARTICIPANT_IMAGE_SMALLER_SIZE_PADDING(R.string.config_event_detail_participant_image_smaller_size_padding),
    EVENT_DETAIL_PARTICIPANT_IMAGE_DIVIDER(R.string.config_event_detail_participant_image_divider),

    MIDNIGHT_REFRESH_INTERVAL(R.string.config_midnight_refresh_interval),

    MIN_API_LEVEL_TO_USE_SLIDING_MENU(R.integer.config_min_api_level_to_use_sliding_menu),

    FOLLOW_US(R.string.config_followUs),
    COTACT_URL(R.string.config_contactUrl),
    MY_TEAMS_UPCOMING_DAYS_OFFSET(R.string.config_myTeamsUpcomingDaysOffset),
    MY_TEAMS_ENABLED(R.string.config_myTeamsEnabled),
    USE_SEPARATE_MYGAMES_MYTEAMS_MENU(R.string.config_use_separate_myteams_mygames_menu),

    EVENT_DETAIL_UPDATER_PRELOAD_FEEDS(R.string.config_event_detail_updater_preload_feeds),
    EVENT_DETAIL_UPDATER_PRELOAD_STANDINGS(R.string.config_event_detail_updater_preload_standings),

    TERMS_AND_CONDITIONS_URL(R.string.config_termsAndConditionsUrl),

    REQUEST_TIMEOUT_CONNECTION(R.integer.config_request_timeout_connection),
    REQUEST_TIMEOUT_SOCKET(R.integer.config_request_timeout_socket),

    /**
     * Each of these resolves as ODDS_ENABLE AND its own web-overridable value. Reading one with
     * Config.get, getInt, getList or getMap throws, because the gating resolver supports only
     * booleans.
     */
    DETAIL_ODDS_COMPARISON_ENABLE(ODDS_ENABLE, R.string.config_detail_odds_comparison_enable, ConfigEntity.ConfigTypes.DETAIL_ODDS_COMPARISON_ENABLE),
    DETAIL_ODDS_AFFILIATE_ENABLE(ODDS_ENABLE, R.string.config_detail_odds_affiliate_enable, ConfigEntity.ConfigTypes.DETAIL_ODDS_AFFILIATE_ENABLE),
    DETAIL_ODDS_BETSLIP_ENABLE(ODDS_ENABLE, R.string.config_detail_odds_betslip_enable, ConfigEntity.ConfigTypes.DETAIL_ODDS_BETSLIP_ENABLE),
    DETAIL_ODDS_ENABLE(ODDS_ENABLE, R.string.config_detail_odds_enable, ConfigEntity.ConfigTypes.DETAIL_ODDS_ENABLE),
    DETAIL_ODDS_LIVE_ENABLE(ODDS_ENABLE, R.string.config_detail_odds_live_enable, ConfigEntity.ConfigTypes.DETAIL_ODDS_LIVE_ENABLE),
    DETAIL_ODDS_LIVE_BET_BUTTON_ENABLE(ODDS_ENABLE, R.string.config_detail_odds_live_bet_button_enable, ConfigEntity.ConfigTypes.DETAIL_ODDS_LIVE_BET_BUTTON_ENABLE),

    DETAIL_BROADCASTING_ENABLE(R.string.config_detail_broadcasting_enable, ConfigEntity.ConfigTypes.DETAIL_BROADCASTING_ENABLE),
    DETAIL_BROADCASTING_BOOKMAKERS_DISABLE(R.string.config_detail_broadcasting_bookmakers_disable, ConfigEntity.ConfigTypes.DETAIL_BROADCASTING_BOOKMAKERS_DISABLE),

    PUSH_NOTIFICATION_TYPES(R.string.config_push_notification_types),
    PUSH_SERVER_URL(R.string.config_push_server_url),

    SEARCH_MIN_QUERY_LENGTH(R.integer.config_search_min_query_length),
    SEARCH_SERVER_URL(R.string.config_search_server_url),

    /**
     * Gated by ODDS_ENABLE like the detail odds keys, but its own value comes only from the
     * resource, with no web override.
     */
    ODDS_IN_EVENT_LIST_ENABLE(ODDS_ENABLE, R.string.config_odds_in_event_list_enable),

    TWITTER_KEY(R.string.config_social_twitter_key),
    TWITTER_SECRET_KEY(R.string.config_social_twitter_secret_key),
    FACEBOOK_APP_ID(R.string.config_social_facebook_app_id),
    GOOGLE_CLIENT_ID(R.string.config_social_google_client_id),

    LSID_NAMESPACE(R.string.config_lsid_namespace),
    LSID_SERVER_URL(R.string.config_lsid_server_url),
    PARTICIPANT_PAGE_ENABLED(R.string.config_participant_page_enabled),

    USE_LIST_VIEW_STICKY_HEADERS(R.string.config_use_listview_sticky_headers),
    USE_DEBUG_ELEMENTS(R.string.config_use_debug_elements),
    PARTICIPANT_LOGO_ENABLED(R.string.config_participant_logo_enabled, ConfigEntity.ConfigTypes.PARTICIPANT_LOGO_ENABLED)


    ;


    /**
     * Package-private so Config can call it directly; each constructor sets it exactly once.
     */
    final ConfigValueResolver configValueResolver;

    /**
     * Plain resource lookup on each read.
     */
    Keys (int txtId) {
        configValueResolver = new ResourceConfigValueResolver(txtId);
    }

    /**
     * Web override with resource fallback; name() is passed so that Config.notifyConfigChange can
     * map a web change back to this constant.
     */
    Keys(int txtId, ConfigEntity.ConfigTypes configType) {
        configValueResolver = new WebConfigValueResolver(name(), new ResourceConfigValueResolver(txtId), configType);
    }

    /**
     * Takes a ready-made resolver; the derived URL keys use this form.
     */
    Keys(ConfigValueResolver configValueResolver) {
        this.configValueResolver = configValueResolver;
    }

    /**
     * Wraps the delegate so the proxy can rewrite its results.
     */
    Keys(ConfigValueResolver delegate, ConfigValueResolverWrapper.ConfigValueResolverProxy proxy) {
        configValueResolver = new ConfigValueResolverWrapper(delegate, proxy);
    }

    /**
     * Gated boolean whose own value comes from the resource.
     */
    Keys(Keys dependOnConfigKey, int txtId) {
        ResourceConfigValueResolver delegate = new ResourceConfigValueResolver(txtId);
        configValueResolver = new DependOnParentConfigResolver(dependOnConfigKey, delegate);
    }

    /**
     * Gated boolean whose own value is web-overridable. Change notifications carry the raw own
     * value under this key's name, not the gated result.
     */
    Keys(Keys dependOnConfigKey, int txtId, ConfigEntity.ConfigTypes configType) {
        WebConfigValueResolver delegate = new WebConfigValueResolver(name(), new ResourceConfigValueResolver(txtId), configType);
        configValueResolver = new DependOnParentConfigResolver(dependOnConfigKey, delegate);
    }




}
