package app.rentezo.alias

const val INSTERTICIAL_AD_1 = "ca-app-pub-0000000000000000/0000000001"

const val NATIVE_AD_ID_LIST_1 = "ca-app-pub-0000000000000000/0000000002"

const val ADS_TO_LOAD = 4

const val SPLASH_TIME = 2000L

const val VIDEO_REWARD_AD_ID = "ca-app-pub-0000000000000000/0000000003"

const val VIDEO_REWARD_AD_ID_2 = "ca-app-pub-0000000000000000/0000000004"

const val PRIVACY_POL_URL = "https://policy.example/privacy-policy/"

// Read on each use: the system property alias.base_url points the app at another backend.
val BASE_URL: String get() = System.getProperty("alias.base_url", "http://203.0.113.10/")
