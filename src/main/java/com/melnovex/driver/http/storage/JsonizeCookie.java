/*
 * Converts between an OkHttp Cookie and a bean of plain fields that a JSON mapper can fill through
 * the no-arg constructor and setters. The Cookie constructor copies all nine attributes.
 * makeCookie rebuilds the cookie through Cookie.Builder, choosing hostOnlyDomain or domain by
 * hostOnly and setting the expiry only for persistent cookies. A bean whose name, value, domain or
 * path is still null fails to rebuild with an exception from the builder.
 */
package com.melnovex.driver.http.storage;

import okhttp3.Cookie;

/**
 * A cookie as a plain bean, so it can be stored as JSON and rebuilt with makeCookie.
 */
public class JsonizeCookie {
    private String name;
    private String value;
    /**
     * Milliseconds since the epoch, as in OkHttp's Cookie.expiresAt.
     */
    private long expiresAt;
    private String domain;
    private String path;
    private boolean secure;
    private boolean httpOnly;
    private boolean hostOnly;
    private boolean persistent;

    /**
     * Lets JSON deserializers create the bean before filling it through the setters.
     */
    public JsonizeCookie() {
    }

    public JsonizeCookie(Cookie cookie) {
        name = cookie.name();
        value = cookie.value();
        expiresAt = cookie.expiresAt();
        domain = cookie.domain();
        path = cookie.path();
        secure = cookie.secure();
        httpOnly = cookie.httpOnly();
        hostOnly = cookie.hostOnly();
        persistent = cookie.persistent();
    }

    public Cookie makeCookie() {
        Cookie.Builder builder = new Cookie.Builder().name(name).value(value).path(path);
        // A host-only cookie matches only its exact host; the domain form also matches subdomains.
        if (hostOnly) {
            builder.hostOnlyDomain(domain);
        } else {
            builder.domain(domain);
        }
        // Left unset for a non-persistent cookie, so it comes back as a session cookie whatever
        // expiresAt holds.
        if (persistent) {
            builder.expiresAt(expiresAt);
        }
        if (secure) {
            builder.secure();
        }
        if (httpOnly) {
            builder.httpOnly();
        }
        return builder.build();
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public long getExpiresAt() {
        return expiresAt;
    }

    public void setExpiresAt(long expiresAt) {
        this.expiresAt = expiresAt;
    }

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public boolean isSecure() {
        return secure;
    }

    public void setSecure(boolean secure) {
        this.secure = secure;
    }

    public boolean isHttpOnly() {
        return httpOnly;
    }

    public void setHttpOnly(boolean httpOnly) {
        this.httpOnly = httpOnly;
    }

    public boolean isHostOnly() {
        return hostOnly;
    }

    public void setHostOnly(boolean hostOnly) {
        this.hostOnly = hostOnly;
    }

    public boolean isPersistent() {
        return persistent;
    }

    public void setPersistent(boolean persistent) {
        this.persistent = persistent;
    }
}
