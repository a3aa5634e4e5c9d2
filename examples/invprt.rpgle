     H DFTACTGRP(*NO)
      ///
      // \brief Print invoices
      //
      // Prints the open invoices of a customer
      // for the given period.
      //
      // \author Jane Doe
      // \date 04.05.2023
      // \project Sales
      // \link http://www.docs-site.example/invoices Invoices
      // \param Customer number
      // \param Period
      // \param Printer
      // \rev 04.05.2023 Jane Doe
      // Created.
      // \rev 11.10.2023 John Roe
      // Period added.
      ///
      /COPY QRPGLESRC,INVOICE_H
     D customer        S              7P 0
     D period          S              6A
     C     *ENTRY        PLIST                   
     C                   PARM                    customer
     C                   PARM                    period
     C                   EVAL      *INLR = *ON
      ///
      // \brief Format an amount
      ///
     PformatAmount     B
     PformatAmount     E
