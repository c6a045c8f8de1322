#!/usr/bin/env bash
# Starts the app under Robolectric from its launcher, with the server stand-in on 127.0.0.1:8089,
# and plays the user actions in the script given (see examples/), printing each screen.
cd "$(dirname "$0")"
script=${1:+$(readlink -f "$1")}
exec mvn -q test -Dtest=AppStart -Dscript="$script" -Dsurefire.failIfNoSpecifiedTests=false
