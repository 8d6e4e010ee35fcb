// Stand-in for the analytics library's region setting: it names the region only.
package g.wrapper.common_business.applog_global

enum class UrlConfig { AMERICA, SIG_ALIYUN }
