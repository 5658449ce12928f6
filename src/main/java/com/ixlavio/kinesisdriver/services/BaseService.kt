/*
 * Gives subclasses shared handles to the URL builder, logging and display singletons.
 */
package com.ixlavio.kinesisdriver.services

import com.ixlavio.kinesisdriver.communications.URLConstructor

abstract class BaseService {

    val urlConstructor = URLConstructor.constructor;
    val log = LoggingService.sharedService;
    val display = DisplayService.instance;


}
