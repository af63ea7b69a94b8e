// Stand-in for the maker's com.selnenia.b_app_repositories.network library: the controller type handed to callbacks.
package com.selnenia.b_app_repositories.network;

public class HttpController {
}
