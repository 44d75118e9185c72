package com.xc.opal.interfaces.isc;

/**
 * Users of the permission (ISC) server.
 */
public interface IUserService {
}
