#!/bin/sh
# Installs what `mvn -B test` needs besides Maven Central (Debian 12, as root): aapt and framework-res.apk.
set -e
apt-get update
# aapt 1:10.0.0+r36-10 (amd64, arm64, ...) and framework-res.apk (API 29, Architecture: all)
apt-get install -y --no-install-recommends aapt android-framework-res
# JDK 17 and Maven, if the image does not have them already
command -v javac >/dev/null 2>&1 || apt-get install -y --no-install-recommends openjdk-17-jdk-headless
command -v mvn >/dev/null 2>&1 || apt-get install -y --no-install-recommends maven
aapt version
ls -l /usr/share/android-framework-res/framework-res.apk
