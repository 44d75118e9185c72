package com.xc.opal.interfaces.isc.impl;

import com.xc.opal.common.resttemplate.adapter.AdapterBaseService;
import com.xc.opal.interfaces.isc.IUserService;

import org.springframework.stereotype.Service;

/**
 * Client of the permission (ISC) server's user services.
 */
@Service("userServiceImplBase")
public class UserServiceImpl extends AdapterBaseService implements IUserService {
}
